package de.valvidex.sdk.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import java.util.ArrayList;
import java.util.Comparator;

import kotlin.Unit;

import xx.yz.zz.yyy.core.BaseWebViewClient;
import app.data.provider.ChatAdapter;
import app.data.provider.ChatMessage;
import app.data.provider.ConfirmListener;
import app.data.provider.CountryAdapter;
import xx.yz.zz.yyy.core.DefaultWebViewClient;
import app.data.provider.DialogHelper;
import app.data.provider.LocalizedStrings;
import app.data.provider.ProgressCallback;
import app.data.provider.ResultListener;
import xx.yz.zz.yyy.core.SessionManager;
import app.data.provider.SignatureView;
import app.data.provider.TransactionActivity;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public RelativeLayout cameraContainer;
    public RelativeLayout chatButtonHolder;
    public LottieAnimationView loadingAnimation2;
    public View overlayView2;
    public View overlayView3;
    public FrameLayout bottomBarFrame;
    public RelativeLayout buttonHolderBottom;
    public RelativeLayout buttonHolderTop;
    public RelativeLayout chatLayout;
    public EditText chatEditText;
    public ImageView closeChatButton;
    public ImageView closeIcon;
    public TextView chatBadgeText;
    public ListView chatListView;
    public ChatAdapter chatAdapter;
    public LinearLayout contentLayout;
    public RelativeLayout identCodeByEmailContainer;
    public RelativeLayout identCodeBySmsContainer;
    public RelativeLayout buttonContainer;
    public ImageView backIcon;
    public ImageView emailCheckBox;
    public EditText confirmPasswordField;
    public Button confirmButton;
    public EditText inputField;
    public EditText inputField2;
    public View bannerView;
    public TextView hintText2;
    public TextView forgotPasswordView;
    public Button nextButton2;
    public CompleteIdentificationView completeIdentificationView;
    public TextView counterText;
    public TextView contentText;
    public TextView footerText;
    public TextView footerText2;

    public ArrayList<ImageView> imageViews;
    public int currentStep = 1;

    public TextView connectingText;
    public boolean flagSet = false;

    public ArrayList<SpannableString> checklistTexts;
    public boolean contractSigned = false;
    public WebView webView;
    public SignatureView permissionHandler;
    public RelativeLayout overlayLayout;
    public byte[] imageBytes;
    public ProgressBar progressBar2;
    public boolean dialogShown = false;
    public boolean flagSet2 = false;

    public boolean emailRequired;

    public NotificationManager notificationManager;
    public LottieAnimationView errorAnimation;

    public String documentType;

    public String documentName;
    public int pageIndex;

    public boolean fileReady;
    public ResultListener eSigningCallback;

    public ESignatureOverlayView signatureOverlay;
    public int attemptCount = 0;
    public ServiceConnection serviceConnection;

    public final ArrayList<ChatMessage> chatMessages;
    public Context appContext;
    public LottieAnimationView faceImageAnimation;

    public boolean cameraActive;
    public int currentStep2;

    public ImageView chatIcon;

    public boolean isPaused = false;
    public final Handler handler = new Handler();
    public boolean finished = false;

    public long startTime2 = 0L;
    public long elapsedMillis = 0L;
    public long elapsedTime = 0L;
    public long elapsedMillis2 = 0L;
    public long lastCheckMillis = 0L;
    public boolean isFinished = false;

    public SessionManager sessionManager;

    /**
     * Everything here runs only when chat is enabled. Otherwise the chat views, adapter and icon
     * stay unassigned.
     */
    public void setupChat() {
        if(IDnowSDK.enableChat) {
            chatLayout = findViewById(R.id.chatLayout);

            closeChatButton = findViewById(R.id.closeChatButton);

            closeChatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
            applyTintedDrawable(closeChatButton, true, R.drawable.ic_close);

            bottomBarFrame = findViewById(R.id.closeButtonFrameLayout);

            bottomBarFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPreviewOverlay();
                }
            });

            // These three holders are looked up only when still null, so references already
            // assigned elsewhere are kept.
            if (buttonHolderBottom == null) {
                buttonHolderBottom = findViewById(R.id.buttonHolderBottom);
            }
            if (buttonHolderTop == null) {
                buttonHolderTop = findViewById(R.id.buttonHolderTop);
            }
            if (chatButtonHolder == null) {
                chatButtonHolder = findViewById(R.id.chatButtonHolder);
            }

            chatListView = findViewById(R.id.chatListView);
            cameraContainer =  findViewById(R.id.chatIndicatorLayout);
            chatEditText = findViewById(R.id.chatEditText);

            chatEditText.setText(LocalizedStrings.get(getApplicationContext(), "js.mobile.ident.chat.enter.msg", LocalizedStrings.chatEnterMessage));

            // Both chat send paths share this listener. onConfirm hides the spinner and shows the
            // send-failure dialog; onCancel reports the message as sent and then hides the
            // spinner.
            ConfirmListener listener = new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (progressBar2 != null) {
                        progressBar2.setVisibility(View.GONE);
                    }
                    DialogHelper.showCancelDialog(
                            Activities_VideoLiveStreamActivity_Super.this,
                            LocalizedStrings.get(getApplicationContext(), "js.mobile.chat.send.msg.failure", LocalizedStrings.chatSendFailure),
                            (d, w) -> {
                            }
                    );
                }

                @Override
                public void onCancel() {
                    onChatMessageSent();


                    if (progressBar2 != null) {
                        progressBar2.setVisibility(View.GONE);
                    }
                }
            };

            // Only IME_ACTION_SEND hides the keyboard and sends, but returning true consumes every
            // editor action, not just Send.
            chatEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        View view = Activities_VideoLiveStreamActivity_Super.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        progressBar2.setVisibility(View.VISIBLE);
                        sessionManager.sendChatMessage(chatEditText.getText().toString(), listener);
                    }
                    return true;
                }
            });

            chatBadgeText = findViewById(R.id.indicatorTextView);

            chatEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // This watcher uses closeIcon, which is assigned further down. The prompt text was
                // set before the watcher was attached, so that setText does not trigger it.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (chatEditText.getText().toString().length() > 0) {
                        closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_send_active));
                        applyTintedDrawable(closeIcon, true, R.drawable.ic_chat_send_active);
                    } else {
                        closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_send));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSendButtonState();
                }
            });
            if (!SdkSettings.chatButtonHidden){
                chatButtonHolder.setVisibility(View.VISIBLE);
            }

            closeIcon = findViewById(R.id.sendMessageImageView);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar2.setVisibility(View.VISIBLE);
                    sessionManager.sendChatMessage(chatEditText.getText().toString(), listener);
                }
            });

            // The adapter wraps the shared chatMessages list, so changes to that list show up
            // after the adapter is notified.
            chatAdapter = new ChatAdapter(this, chatMessages);
            chatListView.setAdapter(chatAdapter);

            chatIcon = findViewById(R.id.chatButton);
            applyTintedDrawable(chatIcon, false, R.drawable.ic_chat_black);
            chatIcon.setOnClickListener(view -> {
                showVideoLayout();
            });
        }

    }

    /**
     * Clears the global signing-pending flag in SdkSettings, which is shared beyond this activity,
     * and marks this screen finished with the camera active.
     */
    public void resetSigningState() {
        SdkSettings.signingPending = false;
        isFinished = true;
        cameraActive = true;
    }

    /**
     * Rebuilds the list on every call, with the two legal texts in display order.
     */
    public final void createLegalTexts() {
        checklistTexts = new ArrayList<>();
        checklistTexts.add(new SpannableString("\"Ich, MAX MUSTERMANN, beautrage xxx hiermit, in meinem Namen ein Zertifikat auszustellen, um dieses Dokument zu unterschreiben. Es gelten die AGBs von xxx"));
        checklistTexts.add(new SpannableString("Hiermit bestätige ich die Richtigkeit meiner persönlichen Daten, wie diese oben angezeigt werden. Ich erkläre mich damit einverstanden, dass diese Daten als Teil des Zertifikates, welches zum Signieren verwendet wird, übermittelt werden. Darüber hinaus bestätige ich die Nutzungsbedingungen zum Signierungsprozess gelese zu haben."));
    }

    public final void setupSignatureView() {
        permissionHandler = new SignatureView(this);

        permissionHandler.setDrawingCacheEnabled(true);
        permissionHandler.setBackground(getResources().getDrawable(R.drawable.signature_background));
        signatureOverlay.getSignContractView().getDrawingViewPlaceholder().addView(permissionHandler);

        // Any touch on the pad counts as a signature, even one that draws no stroke. Returning
        // false lets SignatureView still handle the touch so it can draw.
        permissionHandler.setOnTouchListener((view, event) -> {
            contractSigned = true;
            signatureOverlay.setSignatureDrawn(true);
            return false;
        });
    }

    /**
     * The PDF view is reset before a fresh SignatureView is added to the placeholder.
     */
    public void initSignatureViews() {
        signatureOverlay.getPdfWebView().reset();
        setupSignatureView();
    }

    public final void setupSignatureListeners() {
        // The Next button starts disabled.
        signatureOverlay.setESignatureNextButtonEnabled(false);
        signatureOverlay.setESignatureNextButtonListener(v -> {
            if (SdkSettings.confirmBeforeSigning) {
                // A View can have only one parent, so each overlay is detached before
                // addOverlayView. Adding a view that is still attached throws
                // IllegalStateException.
                ViewGroup parent = (ViewGroup) overlayView3.getParent();
                if (parent != null) {
                    parent.removeView(overlayView3);
                }

                parent = (ViewGroup) overlayView2.getParent();
                if (parent != null) {
                    parent.removeView(overlayView2);
                }

                overlayView3.setBackgroundColor(appContext.getResources().getColor(R.color.bgPrimaryColor));
                overlayView2.setBackgroundColor(appContext.getResources().getColor(R.color.bgPrimaryColor));

                signatureOverlay.addOverlayView(overlayView3);
                signatureOverlay.addOverlayView(overlayView2);

                overlayView3.setVisibility(View.VISIBLE);

            } else {
                // Without the confirm step, signing is requested right away with an empty first
                // argument, and the result goes to eSigningCallback.
                sessionManager.requestSigning("", eSigningCallback);
            }

        });

        signatureOverlay.setESignatureCancelListener(v -> DialogHelper.showESignDialog(appContext, false));
    }

    public final void setupEmailPhoneSelection() {
        backIcon = findViewById(R.id.phoneCheckBox);
        emailCheckBox = findViewById(R.id.emailCheckBox);
        identCodeBySmsContainer = findViewById(R.id.identCodeBySMSContainer);
        identCodeByEmailContainer = findViewById(R.id.identCodeByEmailContainer);

        // Touching the email field selects the email option and switches input setup to EMAIL.
        // Returning false also lets the normal touch handling run after the manual onTouchEvent
        // call.
        confirmPasswordField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.onTouchEvent(motionEvent);
                identCodeByEmailContainer.performClick();
                emailRequired = true;
                setupInputField(confirmPasswordField, "EMAIL");
                return false;
            }
        });

        // Mirror of the email handler: touching the phone field selects SMS and switches input
        // setup to PHONE.
        inputField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.onTouchEvent(motionEvent);
                identCodeBySmsContainer.performClick();
                emailRequired = false;
                setupInputField(inputField, "PHONE");
                return false;
            }
        });

        // The three cases are email only, both, or anything else. The else branch covers SMS-only
        // and neither, hides the phone box and email container, and leaves the SMS container's
        // visibility as it was.
        if (SdkSettings.identCodeByEmailEnabled && !SdkSettings.identCodeBySmsEnabled) {
            identCodeByEmailContainer.setVisibility(View.VISIBLE);
            identCodeBySmsContainer.setVisibility(View.GONE);
            emailCheckBox.setVisibility(View.GONE);

            refreshPhoneEmailVisibility();
        } else if (SdkSettings.identCodeByEmailEnabled && SdkSettings.identCodeBySmsEnabled) {
            identCodeByEmailContainer.setVisibility(View.VISIBLE);
            identCodeBySmsContainer.setVisibility(View.VISIBLE);
            emailCheckBox.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);

            refreshPhoneEmailVisibility();
        } else {
            backIcon.setVisibility(View.GONE);
            identCodeByEmailContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupContractWebView() {
        // Moves the flow to step 2. The sign pad and button bar are hidden while the contract web
        // view is shown.
        currentStep = 2;
        signatureOverlay.getSignContractView().setVisibility(View.GONE);
        signatureOverlay.setButtonViewVisible(false);
        buttonContainer.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new DefaultWebViewClient(appContext));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.clearCache(true);

        // This client replaces the DefaultWebViewClient set above, because a WebView keeps only
        // the last client set. Page start and page finish both refresh the overlay's loading
        // state.
        webView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                signatureOverlay.updateLoadingState();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                signatureOverlay.updateLoadingState();
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                if (SdkSettings.customJsConfirmDialog) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext(), R.style.IDnowAlertDialogStyle);

                    dialogBuilder.setTitle(LocalizedStrings.get(getApplicationContext(), "js.mobile.ident.esign.dialog.title", LocalizedStrings.esignDialogTitle));
                    dialogBuilder.setMessage(message);

                    String ok = LocalizedStrings.get(getApplicationContext(), "js.mobile.common.ok", LocalizedStrings.commonOk);

                    dialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wichButton) {
                            result.confirm();
                        }
                    });

                    String cancel = LocalizedStrings.get(getApplicationContext(), "js.mobile.common.cancel", LocalizedStrings.commonCancel);
                    dialogBuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wichButton) {
                            result.cancel();
                        }
                    });

                    AlertDialog dialog = dialogBuilder.create();

                    // The dialog buttons only exist after show(), so they are styled in the show
                    // listener. Before that, getButton would return null.
                    dialog.setOnShowListener(dialogInterface -> {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                                setTextColor(getResources().getColor(R.color.primarytextColor));

                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.primarytextColor));

                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).
                                setBackgroundColor(getResources().getColor(R.color.primaryColor));

                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                                setBackgroundColor(getResources().getColor(R.color.primaryColor));

                        dialog.getWindow().setBackgroundDrawableResource(R.color.bgPrimaryColor);

                    });

                    dialog.show();

                    // Returning true tells the WebView this dialog handles the page's confirm().
                    // The page waits until result.confirm() or result.cancel() is called.
                    return true;
                }

                // Without the custom-dialog setting, the platform default handling applies.
                return super.onJsConfirm(view, url, message, result);
            }
        });

        if (SdkSettings.webSigningFlow) {
            signatureOverlay.setShowContractTextViewVisible(false);
            signatureOverlay.setBufferViewVisible(false);

            if (SdkSettings.signingAccountExists && !SdkSettings.registrationRequested) {
                DialogHelper.showWebFlowDialog(appContext, "LOGIN", null, webView);
            } else {
                DialogHelper.showWebFlowDialog(appContext, "REGISTER", null, webView);
                // The register request is consumed here, so the next call goes to LOGIN if
                // signingAccountExists is still set.
                SdkSettings.registrationRequested = false;
            }
        } else {
            signatureOverlay.setBackgroundViewVisibility(false);
            signatureOverlay.setProgressBarLoadingContractVisible(false);
            signatureOverlay.setProgressBarHeadlineVisible(false);
            signatureOverlay.setProgressBarDescriptionVisible(false);

            // In this branch the URL load starts first, and then WebViewUrlOverrideClient replaces
            // the client. From then on, page callbacks go to that client instead of the
            // loading-state client above.
            webView.loadUrl(SdkSettings.contractUrl);
            webView.setWebViewClient(new WebViewUrlOverrideClient(this));
        }

    }


    /**
     * Needs the contract to be enabled, and then either no login flow or a requested registration.
     * For example, with contract enabled, login flow on and no registration it returns false; with
     * the same settings plus a registration request it returns true.
     */
    public final boolean isContractRequired() {
        return !SdkSettings.contractDisabled && (!SdkSettings.loginFlowEnabled || SdkSettings.registrationRequested);
    }

    /**
     * The three enableAnimation methods are identical. Each makes the loading animation enabled
     * and fully opaque, and recolours its "Primary" layer to the primary colour.
     */
    public final Unit enableAnimationOnResume() {
        IDnowSDK.isLoggingEnabled();
        loadingAnimation2.setEnabled(true);
        // Parses the colour resource through its string form, so that resource must resolve to a
        // string Color.parseColor accepts, such as "#RRGGBB". Otherwise parseColor throws
        // IllegalArgumentException.
        DialogHelper.tintLottieLayer(Color.parseColor(
                getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");

        loadingAnimation2.setAlpha(1.0f);
        return null;
    }

    public final Unit enableAnimationOnStart() {
        IDnowSDK.isLoggingEnabled();
        loadingAnimation2.setEnabled(true);
        DialogHelper.tintLottieLayer(Color.parseColor(getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");
        loadingAnimation2.setAlpha(1.0f);
        return null;
    }

    public final Unit enableAnimationOnPause() {
        IDnowSDK.isLoggingEnabled();
        loadingAnimation2.setEnabled(true);

        DialogHelper.tintLottieLayer(Color.parseColor(getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");

        loadingAnimation2.setAlpha(1.0f);
        return null;
    }

    // Orders camera sizes by width, then by height.
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size first, Camera.Size second) {
            // Sorts ascending by width. For example, 640x480 comes before 1280x720, and on equal
            // widths 640x360 comes before 640x480.
            return first.width > second.width ? 1 : (first.width < second.width ? -1 : this.compareHeights(first, second));
        }

        public final int compareHeights(Camera.Size first, Camera.Size second) {
            return first.height > second.height ? 1 : (first.height < second.height ? -1 : 0);
        }
    }

    /**
     * Uploads imageBytes off the UI thread. The before and after hooks only call the logging
     * check.
     */
    public class ExecuteTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
                IDnowSDK.isLoggingEnabled();
        }

        @Override
        public String doInBackground(String... params) {
            // The callback sets pendingResult to FALSE. The returned "executed" is not used by
            // onPostExecute.
            sessionManager.sendImage(imageBytes, sessionToken, () -> pendingResult = Boolean.FALSE);
            return "executed";
        }

        @Override
        public void onPostExecute(String result) {
                IDnowSDK.isLoggingEnabled();
        }
    }
}
