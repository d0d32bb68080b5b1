package de.valvidex.sdk.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.IDnowSDKAssetsLoader;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import shared.internal.core.support.helpers.CaptureManager;
import shared.internal.core.support.helpers.CompletionCallback;
import shared.internal.core.support.helpers.ContractHelper;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.EventLogBroadcaster;
import shared.internal.core.support.helpers.EventTracker;
import app.data.provider.ExceptionMessageFormatter;
import app.data.provider.KeyboardUtils;
import app.data.provider.LocalizedStrings;
import app.data.provider.LogLevel;
import app.data.provider.PasswordRequest;
import app.data.provider.ProgressCallback;
import shared.internal.core.support.helpers.SigningSessionManager;
import app.data.provider.TransactionActivity;

/**
 * Base activity for the video stream flow. It holds view references and flow state and sets up the
 * eSign password dialog, the contract screen and the camera picture callbacks.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity
        implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    // Layout references
    public RelativeLayout chatLayout;
    public RelativeLayout chatButtonHolder;
    public ContractHelper contractHelper;
    public TextView frontStatusText;
    public LinearLayout cameraControlsLayout;
    public LottieAnimationView captureAnimation;
    public View overlayView;
    public EditText inputField;
    public LinearLayout contentLayout;
    public LinearLayout extraLayout;
    public Context appContext;

    // Password dialog UI
    public TextView captionText;
    public byte[] imageBytes;
    public TextView detailText;
    public TextView agentDescriptionText;
    public TextView agentTitleText2;
    public TextView subtitleView;
    public ServiceConnection serviceConnection;
    public EditText passwordEditText2;

    // WebViews
    public WebView webView;
    public EditText commentInput;
    public TextView counterTextView;
    public WebView backWebView;
    public Button abortPasswordButton;
    public Button closeButton;
    public ArrayList<ImageView> imageViews;
    public TextView connectingText;
    public ProgressBar progressBar;
    public Context activityContext;
    public ProgressBar progressBar2;
    public RelativeLayout buttonContainer;

    // Camera callbacks
    public Camera.ShutterCallback shutterCallback;
    public View overlayView2;
    public Camera.PictureCallback emptyPictureCallback;
    public View overlayView3;
    public Camera.PictureCallback pictureCallback;
    public CompleteIdentificationView completeIdentificationView;
    public Button nextButton2;
    public RelativeLayout topContainer;

    // ESign UI and helpers
    public ESignatureOverlayView signatureOverlay;
    public TextView accountInstructionView;
    public TextView faceTextView;
    public boolean chatLayoutPresent;
    public int pageIndex;
    public SigningSessionManager sessionManager;

    // State
    public boolean abortRequested = false;
    public boolean isPaused = false;
    public boolean contractViewed = false;
    public boolean contractVisible = true;
    public boolean contractSigned = false;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity.
     */
    public final Handler handler = new Handler();
    public long startTime2 = 0L;
    public long elapsedTime = 0L;
    public boolean isFinished = false;
    public String pendingMessage;
    public boolean previewRunning;

    /**
     * Sets up the views and actions of the password dialog shown before signing.
     */
    public void setupPasswordDialog(final Dialog dialog, final Context context, final WebView webView) {
        // The hint is shown as plain text, so HTML line breaks are turned into newlines first.
        String htmlText = IDnowSDK.getInstance().getStringWithDefault(this, "js.signing.selectPassword.hint.html", null).replace("<br/>", "\n");
        this.captionText = (TextView) dialog.findViewById(R.id.headlinePassword);
        this.detailText = (TextView) dialog.findViewById(R.id.instructionPassword);
        this.agentTitleText2 = (TextView) dialog.findViewById(R.id.hintPassword);
        this.passwordEditText2 = (EditText) dialog.findViewById(R.id.passowrd);
        this.commentInput = (EditText) dialog.findViewById(R.id.confirmpassword);
        this.abortPasswordButton = (Button) dialog.findViewById(R.id.abortPassword);
        this.closeButton = (Button) dialog.findViewById(R.id.confirmPassword);
        this.nextButton2 = (Button) dialog.findViewById(R.id.showContractTextViewPassword);
        this.nextButton2.setText(LocalizedStrings.getString(context, "js.signature.check.contract", Integer.valueOf(LocalizedStrings.contractTextStyle)));
        if (IDnowSDK.getNewBrand()) {
            this.passwordEditText2.setBackgroundResource(R.drawable.background_rounded_grey);
            this.commentInput.setBackgroundResource(R.drawable.background_rounded_grey);
            this.abortPasswordButton.setBackgroundResource(R.drawable.rounded_background_grey);
            this.closeButton.setBackgroundResource(R.drawable.rounded_background_orange);
        } else {
            this.passwordEditText2.setBackgroundResource(R.drawable.rounded_border_edittext);
            this.commentInput.setBackgroundResource(R.drawable.rounded_border_edittext);
            this.abortPasswordButton.setBackgroundResource(R.drawable.rounded_cornor_gray);
            this.closeButton.setBackgroundResource(R.drawable.rounded_button_orange);
        }
        this.captionText.setText(IDnowSDK.getInstance().getStringWithDefault(this, "js.signing.selectPassword.headline", null));
        this.detailText.setText(IDnowSDK.getInstance().getStringWithDefault(this, "js.signing.selectPassword.instruction", null));
        this.closeButton.setText(LocalizedStrings.getString(this, "js.signing.continue", null));
        this.abortPasswordButton.setText(LocalizedStrings.getString(this, "js.signing.abort", null));
        this.agentTitleText2.setText(htmlText);
        this.passwordEditText2.setHint(LocalizedStrings.getString(context, "js.signing.selectPassword.help.password", null));
        this.commentInput.setHint(LocalizedStrings.getString(context, "js.signing.selectPassword.help.passwordConfirmation", null));
        // 8 is View.GONE, so the contract preview button takes no space when preview is disabled.
        if (SdkSettings.contractPreviewDisabled) {
            this.nextButton2.setVisibility(8);
        }
        // The casts here and below require context to be an instance of this class; any other
        // context throws ClassCastException. Going back to the contract resets both flags so the
        // password step starts over.
        this.nextButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SdkSettings.passwordSet = false;
                SdkSettings.signatureConfirmed = false;
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewColor(0);
                ((Activities_VideoLiveStreamActivity_Super) context).setupBackButton("PASSWORD");
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            // Marks the password as set, hides the loading indicators and then loads the contract
            // URL. The buffer and contract-text views are shown only when contract preview is
            // enabled.
            public final void openContractPage(final Context context2, final WebView webView2) {
                SdkSettings.passwordSet = true;
                ((Activities_VideoLiveStreamActivity_Super) context2).signatureOverlay.setBackgroundViewVisibility(false);
                ((Activities_VideoLiveStreamActivity_Super) context2).signatureOverlay.setProgressBarLoadingContractVisible(false);
                ((Activities_VideoLiveStreamActivity_Super) context2).signatureOverlay.setProgressBarHeadlineVisible(false);
                ((Activities_VideoLiveStreamActivity_Super) context2).signatureOverlay.setProgressBarDescriptionVisible(false);
                if (!SdkSettings.contractPreviewDisabled) {
                    ((Activities_VideoLiveStreamActivity_Super) context2).signatureOverlay.setShowContractTextViewVisible(true);
                    ((Activities_VideoLiveStreamActivity_Super) context2).signatureOverlay.setBufferViewVisible(true);
                }
                webView2.loadUrl(SdkSettings.contractUrl);
                webView2.setWebViewClient(new WebViewUrlOverrideClient());
            }

            @Override
            public void onClick(View view) {
                // Checks run in order (empty, format, then match), and only the first failure is
                // reported. The match is exact with no trimming, so "abc " and "abc" differ.
                if (Activities_VideoLiveStreamActivity_Super.this.passwordEditText2.getText().toString().equals("")) {
                    DialogHelper.showInputErrorDialog(context, "js.signing.password.presence");
                } else if (!Activities_VideoLiveStreamActivity_Super.this.isValidPassword(Activities_VideoLiveStreamActivity_Super.this.passwordEditText2.getText().toString())) {
                    DialogHelper.showInputErrorDialog(context, "js.signing.selectPassword.validation.password");
                } else if (!Activities_VideoLiveStreamActivity_Super.this.passwordEditText2.getText().toString().equals(Activities_VideoLiveStreamActivity_Super.this.commentInput.getText().toString())) {
                    DialogHelper.showInputErrorDialog(context, "js.signing.selectPassword.validation.confirmedPassword");
                } else {
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(true);
                    PasswordRequest passwordRequest = new PasswordRequest(Activities_VideoLiveStreamActivity_Super.this.passwordEditText2.getText().toString(), Activities_VideoLiveStreamActivity_Super.this.commentInput.getText().toString());
                    // Opens the contract page on the UI thread once the password was accepted
                    CompletionCallback callback = () -> webView.post(() -> openContractPage(context, webView));
                    // Created lazily with the application context and then reused for every later
                    // submission and by the contract screen.
                    if (Activities_VideoLiveStreamActivity_Super.this.sessionManager == null) {
                        Activities_VideoLiveStreamActivity_Super.this.sessionManager = new SigningSessionManager(context.getApplicationContext());
                    }
                    Activities_VideoLiveStreamActivity_Super.this.sessionManager.submitPassword(context, passwordRequest, dialog, callback);
                }
            }
        });
        // Aborting does not close the dialog at once; the user must first confirm the decline.
        this.abortPasswordButton.setOnClickListener(view -> DialogHelper.showDeclineConfirmDialog(context, dialog));
    }

    /**
     * Does nothing unless eSign is enabled. It switches the UI to the native or web signing layout
     * depending on SdkSettings.nativeSigning.
     */
    public void showContractScreen() {
        if (SdkSettings.eSignEnabled) {
            EventTracker.trackEvent("eSign contract screen is shown", "EVENT_ESIGN_CONTRACT_SIGN_SCREEN_SHOWN", "eSign Contract signing Screen", "Screen", null);
            // Both runnables go through runOnUiThread from the same thread, so hiding the camera
            // controls happens before the overlay is set up.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Camera controls are hidden only when both views exist; if either is null,
                    // neither is touched.
                    if (SdkSettings.hideCameraControls) {
                        View view = Activities_VideoLiveStreamActivity_Super.this.overlayView;
                        if (view != null && Activities_VideoLiveStreamActivity_Super.this.cameraControlsLayout != null) {
                            view.setVisibility(8);
                            Activities_VideoLiveStreamActivity_Super.this.cameraControlsLayout.setVisibility(8);
                        }
                    }
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activities_VideoLiveStreamActivity_Super activity = Activities_VideoLiveStreamActivity_Super.this;
                    // Both fields point at the same OpenTrust web view.
                    activity.webView = activity.signatureOverlay.getOpenTrustWebView();
                    Activities_VideoLiveStreamActivity_Super activity2 = Activities_VideoLiveStreamActivity_Super.this;
                    activity2.backWebView = activity2.signatureOverlay.getOpenTrustWebView();
                    // Blocks scripts from file URLs reaching content from other origins in this
                    // web view.
                    Activities_VideoLiveStreamActivity_Super.this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.setVisibility(0);
                    if (SdkSettings.nativeSigning) {
                        if (SdkSettings.skipPreparation) {
                            Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.setESigningPreparationContaoinerVisible(false);
                        }
                        // The contract is loaded only if a signing session id exists or
                        // preparation is skipped.
                        if (!KeyboardUtils.isEmpty(SdkSettings.signingSessionId) || SdkSettings.skipPreparation) {
                            Activities_VideoLiveStreamActivity_Super.this.contractHelper.loadContract();
                        }
                        final ESignatureOverlayView eSignatureOverlayView = Activities_VideoLiveStreamActivity_Super.this.signatureOverlay;
                        if (eSignatureOverlayView != null) {
                            // More than one document selects the ".plural" key. One or zero
                            // documents select ".one".
                            String numProtocolTextMessageKey = "js.signing.native.consentProtocol.documentsPhrase" + (SdkSettings.documents.length > 1 ? ".plural" : ".one");
                            // Relies on sessionManager having been created beforehand; this path
                            // does not create it.
                            Activities_VideoLiveStreamActivity_Super.this.sessionManager.loadLocalizedText(numProtocolTextMessageKey, text -> eSignatureOverlayView.setSigningTextViewHeaderMessage(text));
                        }
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.getPdfWebView().setSpinnerVisible(true);
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.getPdfWebView().loadContent();
                        // 4 is INVISIBLE, which keeps the space in the layout; 8 is GONE, which
                        // releases it.
                        Activities_VideoLiveStreamActivity_Super.this.buttonContainer.setVisibility(4);
                        Activities_VideoLiveStreamActivity_Super.this.progressBar2.setVisibility(8);
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.setESigningNativeContainerVisible(true);
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.setESignWebViewContainerVisible(false);
                        // The chat views are looked up again by id before they are hidden, so
                        // earlier references are not required.
                        Activities_VideoLiveStreamActivity_Super.this.chatLayout = (RelativeLayout) Activities_VideoLiveStreamActivity_Super.this.findViewById(R.id.chatLayout);
                        Activities_VideoLiveStreamActivity_Super.this.chatLayout.setVisibility(8);
                        Activities_VideoLiveStreamActivity_Super.this.chatButtonHolder = (RelativeLayout) Activities_VideoLiveStreamActivity_Super.this.findViewById(R.id.chatButtonHolder);
                        Activities_VideoLiveStreamActivity_Super.this.chatButtonHolder.setVisibility(8);
                        // This flag is set only on the native signing path.
                        SdkSettings.contractScreenShown = true;
                    } else {
                        if (SdkSettings.showConsent) {
                            IDnowSDKAssetsLoader.INSTANCE.loadMessagesAsync(false);
                            Activities_VideoLiveStreamActivity_Super.this.chatButtonHolder = (RelativeLayout) Activities_VideoLiveStreamActivity_Super.this.findViewById(R.id.chatButtonHolder);
                            Activities_VideoLiveStreamActivity_Super.this.chatButtonHolder.setVisibility(8);
                            Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.getESignConsentView().setVisibility(0);
                            // Accepting the consent hides the consent view and shows the chat
                            // button holder again, which was hidden just above.
                            Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.getESignConsentView().setOnActionListener(consentView -> {
                                Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.getESignConsentView().setVisibility(8);
                                Activities_VideoLiveStreamActivity_Super.this.chatButtonHolder.setVisibility(0);
                            });
                        }
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.setContentViewVisible(true);
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.getSignContractView().setVisibility(0);
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.setESigningNativeContainerVisible(false);
                        Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.setESignWebViewContainerVisible(true);
                        Activities_VideoLiveStreamActivity_Super activity3 = Activities_VideoLiveStreamActivity_Super.this;
                        // Passes the current signed state so that reopening the screen reflects an
                        // earlier signature.
                        activity3.signatureOverlay.updateContractSignedState(activity3.contractSigned);
                        Activities_VideoLiveStreamActivity_Super.this.initSignatureViews();
                        Activities_VideoLiveStreamActivity_Super.this.setupContractWebView();
                    }
                    // Chat is hidden on both the native and the web signing paths.
                    Activities_VideoLiveStreamActivity_Super.this.setChatVisible(false);
                }
            });
        }
    }

    /**
     * Creates the camera callbacks. Only pictureCallback does work: it saves the JPEG-callback
     * bytes as a file named after mediaType and replaces older files of that type.
     */
    public final void initPictureCallbacks(final CaptureManager.MediaType mediaType) {
        this.emptyPictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bArr, Camera camera) {
                // No action needed for this callback
            }
        };
        this.shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                // No action needed on shutter
            }
        };
        this.pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bArr, Camera camera) {
                String str = "";
                try {
                    String cacheDir;
                    File file;
                    // The flag decides whether pictures go under internal files storage or the
                    // cache directory.
                    if (SdkSettings.useFilesDir) {
                        cacheDir = Activities_VideoLiveStreamActivity_Super.this.getFilesDir().toString();
                        file = new File(Activities_VideoLiveStreamActivity_Super.this.getFilesDir() + "/IDnow");
                    } else {
                        cacheDir = Activities_VideoLiveStreamActivity_Super.this.getCacheDir().toString();
                        file = new File(Activities_VideoLiveStreamActivity_Super.this.getCacheDir() + "/IDnow");
                    }
                    // If the IDnow folder neither exists nor can be created, the picture is
                    // written straight into the base directory, and listFiles below returns null,
                    // so cleanup is skipped.
                    if (file.exists() || file.mkdir()) {
                        cacheDir = cacheDir + "/IDnow";
                    }
                    // Remove older pictures of the same media type
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        int i = 0;
                        while (i < listFiles.length) {
                            // Matching is by substring, so any file whose name contains the media
                            // type's text is deleted, not only exact matches.
                            if (listFiles[i].getName().contains(mediaType.toString())) {
                                new File(cacheDir + "/" + listFiles[i].getName()).delete();
                            }
                            i++;
                        }
                    }
                    // For example, with the current time at 123456789 ms this gives "/IDnow" +
                    // type + "123456789.png". The millisecond suffix keeps names unique within one
                    // type.
                    str = "/IDnow" + String.valueOf(mediaType) + System.currentTimeMillis() + ".png";
                    FileOutputStream fileOutputStream = new FileOutputStream(cacheDir + str);
                    fileOutputStream.write(bArr);
                    fileOutputStream.close();
                } catch (Exception e) {
                    // The same message is sent twice, once at ERROR level and once at INFO level.
                    EventLogBroadcaster.sendLogEvent(activityContext, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);
                    EventLogBroadcaster.sendLogEvent(activityContext, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
                }
                // Runs even when saving failed. The argument is "" if the failure came before the
                // name was built, and otherwise only the name starting with "/IDnow", never the
                // full path.
                onFileReceived(str);
                // Set after every picture callback, whether or not the save succeeded.
                previewRunning = true;
            }
        };
    }
}
