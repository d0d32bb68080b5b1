package de.valvidex.sdk.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.ExplanationView;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import app.data.provider.TransactionActivity;
import app.data.provider.ProgressCallback;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.KeyboardUtils;
import internal.sdk.core.shared.impl.HostedFragment;
import app.data.provider.ChatMessage;
import internal.sdk.core.shared.impl.CutoutType;
import app.data.provider.DialogHelper;
import app.data.provider.ErrorInfo;
import internal.sdk.core.shared.impl.ScreenStateHelper;
import internal.sdk.core.shared.impl.ScreenStateHost;
import internal.sdk.core.shared.impl.SessionManager;
import app.data.provider.TextLocalizer;
import app.data.provider.WaitScreenController;
import app.data.provider.TextFieldUtils;
import app.data.provider.CountryAdapter;
import internal.sdk.core.shared.impl.IdentData;
import app.data.provider.RemoteMediaListener;
import app.data.provider.ContractViewCallbacks;
import internal.sdk.core.shared.impl.EventTracker;
import app.data.provider.LocalizedStrings;

/**
 * Base screen for the live video flow. It drives the waiting-room countdown, the contact form
 * shown before a callback request, and the capture/review cycle for face and document photos. It
 * also receives progress, surface, click and country-list callbacks.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public RecyclerView countryList;
    public FrameLayout cameraFrame;
    public SharedPreferences waitingPrefs;
    public ContractViewCallbacks cameraManager;
    public CameraCutoutOverlayView cameraCutoutOverlay;
    public LinearLayout cameraControlsLayout;
    public View overlayView;
    public RemoteMediaListener livestreamController;
    public EditText confirmPasswordField;
    public EditText inputField2;
    public Camera camera;
    public LinearLayout agentInfoLayout2;
    public LinearLayout agentVideoLayout;
    public LinearLayout contentLayout;
    public TextView bodyLabel;
    public LinearLayout actionLayout;
    public LinearLayout bottomBarLayout;
    public LinearLayout crossButtonLayout;
    public long startTime;
    public LottieAnimationView animationView;
    public LottieAnimationView contractButton;
    public LottieAnimationView errorAnimation;
    public Context appContext;
    public TextView counterText;
    public BottomSheetDialog bottomSheet;
    public TextView agentDescText;
    public TextView connectingText;
    public ServiceConnection serviceConnection;
    public TextView delayedMessageText;
    public EditText codeInput;
    public Context activityContext;
    public ProgressBar progressBar2;
    public Button cancelAction;
    public TextView alertDescription;
    public EditText emailEditText;
    public Button submitButton;
    public EditText phoneEditText;
    public View overlayView2;
    public Button nextButton2;
    public Button confirmButton;
    public Button abortButton;
    public ExplanationView explanationView;
    public Button contractButton2;
    public RelativeLayout overlayLayout;
    public Bitmap capturedBitmap;
    public ImageView previewImage;
    public WaitScreenController actionItems;
    public FrameLayout cameraContainer;
    public TextView elapsedText;
    public ErrorInfo dataSource;
    public SessionManager sessionManager;
    public boolean isPaused = false;
    public boolean abortRequested = false;
    public long lastClickTime = 0L;
    public boolean isFinished = false;
    public int cameraFacing;
    public Boolean isUploadingDocuments;
    public final ArrayList<ChatMessage> chatMessages;
    public boolean emailRequired;
    public int retryCount;
    public int subFlowFace;
    public final String TAG;
    public boolean fileReady;
    public boolean previewRunning;
    public AlertDialog errorDialog;
    public boolean isAutoStopping;


    /**
     * Prefills a masked phone number or email when masked contacts are on and the masked value is
     * non-empty. The second argument selects the kind and must be exactly "PHONE" or "EMAIL"; any
     * other value gets the click and focus listeners but no prefill or restore.
     */
    public final void setupInputField(final EditText editText, final String defaultValue) {
        if (SdkSettings.useMaskedContact && !(SdkSettings.maskedPhoneNumber.equals("")) && defaultValue.equals("PHONE")) {

            editText.setText(SdkSettings.maskedPhoneNumber);
        }

        if (SdkSettings.useMaskedContact && !(SdkSettings.maskedEmail.equals("")) && defaultValue.equals("EMAIL")) {

            editText.setText(SdkSettings.maskedEmail);
        }

        // Clicking the field re-enables it, so a field disabled elsewhere becomes editable on
        // touch.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                editText.setEnabled(true);
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (SdkSettings.useMaskedContact) {

                    // Clear the masked value on focus, restore it when left empty
                    if (TextFieldUtils.containsText(editText, "***") && hasFocus) {
                        editText.setText("");
                    } else if (!hasFocus && editText.getText().toString().equals("")) {
                        if (defaultValue.equals("EMAIL")) {
                            editText.setText(SdkSettings.maskedEmail);
                            SdkSettings.submittedEmail = SdkSettings.email;
                        } else if (defaultValue.equals("PHONE")) {
                            editText.setText(SdkSettings.maskedPhoneNumber);
                            SdkSettings.submittedPhoneNumber = SdkSettings.phoneNumber;
                        }
                    }
                }

            }
        });

        // Intentionally no-op watcher; input is read only when the form is submitted.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onProgress(int seconds) {
        // True once the waiting-list delay has passed since startTime. For example, a 30-second
        // delay means it is expired when now is at least startTime + 30000 ms.
        boolean isExpired = (System.currentTimeMillis() - SdkSettings.waitingListDelaySeconds * 1000) >= startTime;

        // Re-read on every tick, so values written to the "waiting" preferences elsewhere are
        // picked up while waiting. The defaults are false and "nothing".
        waitingPrefs = getApplicationContext().getSharedPreferences("waiting", Context.MODE_PRIVATE);
        SdkSettings.receiveWaiting = waitingPrefs.getBoolean("receiveWaiting",false);
        SdkSettings.receiveToken = waitingPrefs.getString("receiveToken","nothing");

        if (SdkSettings.waitingListEnabled) {
            // Once expired, the waiting-list screen is shown unless suppressed or dismissed.
            // Either way the countdown is no longer updated for this tick.
            if (isExpired) {

                if (!SdkSettings.waitingScreenSuppressed && !SdkSettings.waitingScreenDismissed) {
                    EventTracker.track("Waiting list screen shown", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);

                    dataSource = new ErrorInfo(this);

                    ViewGroup parentView = (ViewGroup) findViewById(R.id.mainlayoutFrame);

                    // Stops the wait-screen countdown before the waiting-list view is added over
                    // the main frame.
                    actionItems.stop();
                    dataSource.show(parentView);
                }
                return;

            }

            if (actionItems == null) {
                return;
            }
        }

        // The counter gets seconds + 1, so a callback reporting 0 shows 1.
        actionItems.update(seconds + 1);

    }

    @Override
    public void onMessage(CharSequence message, ErrorInfo errorType) {

        sessionManager.sendMessage(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), message, errorType, livestreamController);
    }

    public final void setOverlayStyle(CutoutType overlayType) {
        cameraCutoutOverlay.setType(overlayType);

        // Document cutouts get smaller margins on every side than other types, leaving a larger
        // opening for the card.
        if (overlayType == CutoutType.Document) {
            cameraCutoutOverlay.setCutoutMargins(0.1f, 0.3f, 0.04f, 0.04f);
        } else {
            cameraCutoutOverlay.setCutoutMargins(0.115f, 0.45f, 0.1f, 0.1f);
        }

        cameraCutoutOverlay.setVisibility(View.VISIBLE);
    }

    public void applyCameraState(Boolean state) {
        ScreenStateHelper.update((ScreenStateHost) this, appContext, state);
    }


    /**
     * Sets the view height to a fraction of the screen height, truncated to whole pixels. For
     * example, 2000 px × 0.35 gives 700. The view's layout params must be MarginLayoutParams or
     * the cast throws.
     */
    public final void setHeightRatio(View view, double ratio) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        params.height = (int)((double)this.getResources().getDisplayMetrics().heightPixels * ratio);
        view.setLayoutParams(params);
    }

    /**
     * Scales the bitmap to fit a 250 dp square while keeping its aspect ratio, then shows it
     * without letting the view change size. A null bitmap surfaces as NoSuchElementException
     * instead of a NullPointerException.
     */
    public final void showScaledBitmap(Bitmap drawable, final ImageView imgView) throws NoSuchElementException{

        // The view size is read before the new drawable is set and written back afterwards, so the
        // view keeps its current bounds. If it has not been laid out yet, both values are 0.
        int imgViewW = imgView.getWidth();
        int imgViewH = imgView.getHeight();

        int drawableW;
        int drawableH;
        try {
            drawableW = drawable.getWidth();
            drawableH = drawable.getHeight();
        } catch (NullPointerException e) {
            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
        }

        int targetSize = dpToPx(250);

        IDnowSDK.isLoggingEnabled();
        IDnowSDK.isLoggingEnabled();
        IDnowSDK.isLoggingEnabled();

        float scale;
        float scaleX = (float) targetSize / drawableW;
        float scaleY = (float) targetSize / drawableH;

        // Use the smaller scale so the bitmap fits into the target size
        if (scaleX <= scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }

        IDnowSDK.isLoggingEnabled();
        IDnowSDK.isLoggingEnabled();
        IDnowSDK.isLoggingEnabled();

        Matrix mat = new Matrix();
        mat.postScale(scale, scale);


        Bitmap bmp = Bitmap.createBitmap(drawable, 0, 0, drawableW, drawableH, mat, true);

        bmp.getWidth();
        bmp.getHeight();


        BitmapDrawable scaled = new BitmapDrawable(bmp);

        IDnowSDK.isLoggingEnabled();
        IDnowSDK.isLoggingEnabled();

        imgView.setImageDrawable(scaled);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setAdjustViewBounds(true);

        // The image view must sit directly in a FrameLayout; otherwise this cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgView.getLayoutParams();
        params.width = imgViewW;
        params.height = imgViewH;

        imgView.setLayoutParams(params);

        IDnowSDK.isLoggingEnabled();
    }

    /**
     * With true, this shows the callback contact form. With false, it shows either the in-progress
     * view or the capture controls.
     */
    public void showContactForm(Boolean state) {
        if (state) {
            // Show the phone number input field and button
            setToolbarVisibility(View.GONE,false);

            // In picture-in-picture the overlay is hidden so the small window shows only video.
            if (isInPictureInPictureMode()) {
                setOverlayVisibility(View.GONE, true);
            } else {
                setOverlayVisibility(View.VISIBLE, false);
            }

            connectingText.setVisibility(View.GONE);
            codeInput.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            errorAnimation.setVisibility(View.GONE);

            // NOT SHOWING EMAIL IF BOTH is true!!!!

            if (SdkSettings.phoneNumberRequired == false && SdkSettings.emailRequired) {

                codeInput.setHint(LocalizedStrings.get(this.getApplicationContext(), "js.mobile.consent.check.email.title", Integer.valueOf(LocalizedStrings.CONSENT_EMAIL_TITLE)));
                codeInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextLocalizer.setText(LocalizedStrings.AGENT_DESC_4_EMAIL, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.4.email", agentDescText);



                if (SdkSettings.useMaskedContact && SdkSettings.maskedEmail != null) {
                    setupInputField(codeInput, "EMAIL");
                } else {
                    codeInput.setText(SdkSettings.email);

                }

                codeInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else {

                codeInput.setInputType(InputType.TYPE_CLASS_PHONE);

                codeInput.setHint(LocalizedStrings.get(this.getApplicationContext(), "js.mobile.consent.check.phone.number.title", Integer.valueOf(LocalizedStrings.PHONE_NUMBER_TITLE)));
                TextLocalizer.setText(LocalizedStrings.PHONE_NUMBER_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.4", agentDescText);

                if (SdkSettings.useMaskedContact && !(SdkSettings.maskedPhoneNumber.equals(""))) {
                    // Focus is cleared before the listeners are attached, so the field starts with
                    // the masked number visible. The first focus then clears it for editing.
                    codeInput.clearFocus();
                    setupInputField(codeInput, "PHONE");
                } else {
                    codeInput.setText(SdkSettings.phoneNumber);

                }
            }

            codeInput.setBackgroundResource(R.drawable.background_rounded_border);

            LocalizedButtonBinder.setLocalizedText(LocalizedStrings.AGENT_BUTTON_REQUEST,getApplicationContext(),"js.mobile.videoidentplus.take.agent.button.request",submitButton);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Text still containing "***" is the untouched masked value, so the stored
                    // contact is kept. Any other text is stored as the phone number, and
                    // additionally as the email when it contains "@".
                    if (codeInput != null && !TextFieldUtils.containsText(codeInput, "***")) {
                        SdkSettings.phoneNumber = codeInput.getText().toString();
                    }
                    if (codeInput != null && !TextFieldUtils.containsText(codeInput, "***")) {
                        if (TextFieldUtils.containsText(codeInput, "@")) {
                            SdkSettings.email = codeInput.getText().toString();
                        }
                    }
                    confirmPasswordField.setText(SdkSettings.email);

                    // Once set, emailRequired stays true for later submits on this screen.
                    if (SdkSettings.emailRequired) {
                        emailRequired = true;
                    }


                    boolean emailFormatInvalid = emailRequired && SdkSettings.emailRequired && DialogHelper.validateNotEmpty(codeInput, true, LocalizedStrings.get(getApplicationContext(), "js.errors.email.format", LocalizedStrings.INVALID_FORMAT));

                    // The phone check runs only when email is not being checked and a phone number
                    // is required.
                    boolean phoneRequired = !emailRequired && SdkSettings.phoneNumberRequired;
                    boolean phoneFormatInvalid = phoneRequired && DialogHelper.validateNotEmpty(codeInput, true, LocalizedStrings.get(getApplicationContext(), "js.mobile.ident.invalid.phone.number", LocalizedStrings.INVALID_FORMAT));

                    if (!(phoneFormatInvalid || emailFormatInvalid)) {
                        // Continue with start request, ignoring repeated clicks within 2 seconds
                        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                            IDnowSDK.isLoggingEnabled();
                        } else {
                            KeyboardUtils.hideKeyboard(Activities_VideoLiveStreamActivity_Super.this);
                            startCallbackRequest();
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                    }
                }
            });
            return;

        }

        if (SdkSettings.identInProgress) {
            cameraControlsLayout.setVisibility(View.GONE);
            overlayView.setVisibility(View.VISIBLE);
            TextLocalizer.setText(LocalizedStrings.AGENT_DESC_6, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", agentDescText);

            connectingText.setVisibility(View.VISIBLE);
            TextLocalizer.setText(LocalizedStrings.PROGRESS_DESCRIPTION, getApplicationContext(), "js.mobile.videoident.progress.description", agentDescText);
        } else {
            cameraControlsLayout.setVisibility(View.VISIBLE);
            agentInfoLayout2.setVisibility(View.VISIBLE);
            agentVideoLayout.setVisibility(View.VISIBLE);
            if (!SdkSettings.showStepAnimation) {
                animationView.setVisibility(View.GONE);

                // Without the step animation, a passport shows "2" in the counter and any other
                // document shows "3".
                if (SdkSettings.documentType == IdentData.DocumentType.passport) {
                    counterText.setText("2");
                } else {
                    counterText.setText("3");
                }
            }
            overlayView.setVisibility(View.GONE);

        }
    }

    public void uploadImage(byte[] imageData, @NonNull IdentData.CaptureType identType) {
        sessionManager.uploadImage(activityContext, this, imageData, identType, cameraManager);
    }

    /**
     * Builds and shows a non-blocking, cancelable processing dialog. The argument is overwritten,
     * so callers must use the returned dialog.
     */
    public AlertDialog createProcessingDialog(AlertDialog dialog) {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams textLayoutParams;
        ProgressBar progressBar;

        linearLayout.setFitsSystemWindows(true);
        // 0 is horizontal orientation, 17 is center gravity and -2 is wrap-content. The padding
        // values are raw pixels.
        linearLayout.setOrientation(0);
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(17);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-2, -2);
        linearParams.gravity = 17;
        linearLayout.setLayoutParams(linearParams);

        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(linearParams);

        progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.primaryColor), PorterDuff.Mode.MULTIPLY);

        textLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        textLayoutParams.gravity = 17;

        TextView padding_text = new TextView(this);
        padding_text.setText(LocalizedStrings.get(this.getApplicationContext(), "js.mobile.ident.iamge.processing", Integer.valueOf(LocalizedStrings.IMAGE_PROCESSING)));
        padding_text.setTextColor(this.getResources().getColor(R.color.primarytextColor));
        padding_text.setTextSize(14.0F);
        padding_text.setLayoutParams(textLayoutParams);

        linearLayout.addView(progressBar);
        linearLayout.addView(padding_text);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IDnowAlertDialogStyle));

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(linearLayout);

        dialog = alertDialogBuilder.create();
        dialog.show();

        // Window attributes are set after show(), once the dialog has a window, so wrap-content
        // replaces the default dialog width.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = -2;
            layoutParams.height = -2;
            dialog.getWindow().setAttributes(layoutParams);
        }

        return dialog;
    }

    /**
     * False shows the live capture controls; true shows the review overlay for the taken picture.
     * It does nothing once the activity is destroyed, so views are not touched after teardown.
     */
    public void showCaptureState(IdentData.CaptureType faceOrId, Boolean isInActionState) {
        if (isDestroyed()){
            return;
        }
        updateCaptureViews();

        if (!isInActionState) {
            actionLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);

            contractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The capture type is recorded globally before taking the picture, so later
                    // callbacks know what is being captured.
                    IdentData.CaptureType face = faceOrId;
                    SdkSettings.captureType = face;

                    if (!SdkSettings.captureType.equals(IdentData.CaptureType.face) && !SdkSettings.captureType.equals(IdentData.CaptureType.idbackside) && SdkSettings.captureType.equals(IdentData.CaptureType.idfrontside)) {
                    }


                    takePicture();
                }
            });

            initPictureCallbacks(faceOrId);

        } else {
            // The preview is stopped while the captured image is reviewed; the cross button
            // restarts it.
            camera.stopPreview();
            this.overlayLayout.setVisibility(View.VISIBLE);

            RelativeLayout relLayout = this.overlayLayout;
            // Posted so the loader runs after the overlay has been laid out.
            relLayout.post(new FileBackgroundLoader(this, relLayout, faceOrId));

            if (faceOrId.equals(IdentData.CaptureType.face)) {
                TextLocalizer.setText(LocalizedStrings.SELFIE_DESC_2, getApplicationContext(), "js.mobile.videoidentplus.take.selfie.desc.2", agentDescText);
            } else {
                TextLocalizer.setText(LocalizedStrings.IMAGE_DESC, getApplicationContext(), "js.mobile.videoidentplus.take.image.desc", agentDescText);
            }

            actionLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);

            crossButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retake: a face capture reopens the camera, and other types restart the
                    // existing preview. Errors from restarting the preview are swallowed, and the
                    // screen always returns to the capture state.
                    previewImage.setImageBitmap(null);

                    if (SdkSettings.captureType.equals(IdentData.CaptureType.face)) {
                        openCamera();
                    } else {
                        try {
                            camera.startPreview();
                            previewRunning = true;
                        } catch (Error error) {
                            // do nothing
                        }
                    }
                    showCaptureState(faceOrId, false);
                }
            });
            // Submits the reviewed photo under this screen's capture type.
            cancelAction.setOnClickListener((cl) -> {
                IdentData.CaptureType identType = faceOrId;
                SdkSettings.captureType = identType;
                submitPhoto();
            });
        }

    }

    /**
     * Also records isAutoStopping, which the contact form sets to false when it hides the
     * controls.
     */
    public void setToolbarVisibility(final int visibility, boolean isAutoStopping) {
        cameraControlsLayout.setVisibility(visibility);

        this.isAutoStopping = isAutoStopping;
    }

    // region Empty Callbacks to override


    public void onFragmentAttached2(Fragment fragment) {
        // Only HostedFragment instances are attached to this activity; other fragments are
        // ignored.
        if (fragment instanceof HostedFragment) {
            HostedFragment.attach(this);
        }

    }


    // endregion


}
