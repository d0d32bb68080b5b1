package de.valvidex.sdk.Activities;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.regex.Pattern;

import app.data.provider.TransactionActivity;
import app.data.provider.ProgressCallback;
import app.data.provider.SessionCallback;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.SignatureView;
import app.data.provider.LifecycleCallback;
import app.data.provider.KeyboardUtils;
import app.data.provider.StreamState;
import app.data.provider.ChatMessage;
import app.data.provider.IdentificationStore;
import app.data.provider.LogLevel;
import app.data.provider.BrowserLauncher;
import app.data.provider.SessionManager;
import app.data.provider.ExceptionMessageFormatter;
import app.data.provider.StreamConfig;
import app.data.provider.WaitScreenController;
import app.data.provider.SdkMarker;
import app.data.provider.ChatAdapter;
import app.data.provider.CountryAdapter;
import app.data.provider.PhotoCapture;
import app.data.provider.ResultListener;
import app.data.provider.RemoteMediaListener;
import app.data.provider.Marker;
import app.data.provider.ResultCallback;
import app.data.provider.ContractViewCallbacks;
import app.data.provider.LocalizedStrings;
import app.data.provider.DialogHelper;
import app.data.provider.EventLogBroadcaster;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {
    /**
     * Does nothing here; subclasses can override it to react to a selected section.
     */
    public void onSectionSelected(int section) {

    }

    /**
     * Orders sizes ascending by width, then by height, so sorting a list puts the smallest preview
     * size first and the largest last.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width > rhs.width) {
                return 1;
            }
            if (lhs.width < rhs.width) {
                return -1;
            }
            // Widths are equal, so height breaks the tie; equal width and height gives 0.
            return compareHeights(lhs, rhs);
        }

        public final int compareHeights(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.height > rhs.height) {
                return 1;
            }
            if (lhs.height < rhs.height) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Uploads imageBytes with sessionToken off the main thread. The callback sets pendingResult to
     * FALSE, and the returned string is always "executed" whatever the upload does.
     */
    public class ExecuteTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            sessionManager.sendImage(imageBytes, sessionToken, () -> pendingResult = Boolean.FALSE);
            return "executed";
        }

        @Override
        public void onPostExecute(String result) {
            IDnowSDK.isLoggingEnabled().getClass();
        }

        @Override
        public void onPreExecute() {
            IDnowSDK.isLoggingEnabled().getClass();
        }
    }

    public static final String LIVESTREAM_TAG = "IDNOW_LIVESTREAM";
    public TextView titleText;
    public RelativeLayout enforcedLayout;
    public RecyclerView chatRecyclerView;
    public TextView subtitleText;
    public SessionCallback sessionCallback;
    public TextView descriptionText;
    public RelativeLayout chatButtonHolder;
    public CountryAdapter actionController;
    public TextView hintText;
    public ResultListener resultListener;
    public TextView footerText;
    public RelativeLayout cameraContainer;
    public FrameLayout captureContainer;
    public SharedPreferences waitingPrefs;
    public ContractViewCallbacks cameraManager;
    public TextView headerText;
    public ImageView chatIcon;
    public LinearLayout hintPanel;
    public SharedPreferences.Editor waitingPrefsEditor;
    public StreamConfig streamConfig;
    public TextView statusText;
    public ImageView closeChatButton;
    public LinearLayout agentPanel;
    public LottieAnimationView backImageAnimation;
    public SdkMarker eventController;
    public Button abortButton;
    public ListView chatListView;
    public CameraCutoutOverlayView cameraCutoutOverlay;
    public LinearLayout progressLayout;
    public LottieAnimationView frontStatusAnimation;
    public LifecycleCallback fileLogger;
    public EditText codeInput;
    public ChatAdapter chatAdapter;
    public View overlayView;
    public LinearLayout buttonLayout;
    public LottieAnimationView backStatusAnimation;
    public Marker marker;
    public EditText emailEditText;
    public ImageView iconImage;
    public SurfaceView cameraSurface;
    public LinearLayout captureLayout;
    public RemoteMediaListener livestreamController;
    public EditText commentField;
    public SurfaceHolder previewHolder;
    public LinearLayout resultPanel;
    public StreamState streamState;
    public EditText chatEditText;
    public EditText nameField;
    public Camera camera;
    public LinearLayout contentLayout;
    public ResultCallback permissionHandler;
    public Button skipAction;
    public FrameLayout cameraFrame;
    public LinearLayout cameraOverlayLayout;
    public ConstraintLayout cameraPreviewLayout;
    public LifecycleCallback actionHandler;
    public Button confirmButton;
    public RelativeLayout waitingRoomLayout;
    public LinearLayout extraLayout;
    public LottieAnimationView faceStatusAnimation;
    public LinearLayout cameraControlsLayout;
    public RelativeLayout enterTokenLayout;
    public LinearLayout checkboxLayout;
    public TextView registerHeadline;
    public RelativeLayout audioOnlyView;
    public LinearLayout bodyLayout;
    public TextView registerHint;
    public RelativeLayout chatLayout;
    public LinearLayout countriesSearchLayout;
    public Button cancelAction;
    public LottieAnimationView faceImageAnimation;
    public ImageView backCameraCheck;
    public LinearLayout positionContainer;
    public LinearLayout bottomBar;
    public LottieAnimationView tertiaryAnimation;
    public ImageView closeIcon;
    public LinearLayout agentVideoLayout;
    public LinearLayout bottomLayout;
    public LinearLayout pulseIcon;
    public ConstraintLayout agentScreenLayout;
    public LinearLayout agentWaitLayout;
    public LinearLayout agentLayout;
    public long lastClickTime;
    public LottieAnimationView animationView;
    public LinearLayout hintSection;
    public View bottomSheetView;
    public TextView chatBadgeText;
    public LottieAnimationView errorAnimation;
    public LinearLayout backCameraLayout;
    public TextView contentText;
    public TextView errorHintText;
    public LottieAnimationView resultAnimation;
    public LinearLayout crossButtonLayout;
    public TextView captionText;
    public TextView connectingText;
    public LottieAnimationView dotsAnimation;
    public LinearLayout bottomBarLayout;
    public TextView progressTextView;
    public TextView detailText;
    public LottieAnimationView idleAnimation;
    public Button closeButton;
    public Button helpButton;
    public EditText lastNameField;
    public LottieAnimationView connectingAnimation;
    public Button backButton;
    public RadioGroup optionGroup;
    public EditText emailField;
    public LottieAnimationView descAnimation;
    public TextView counterText;
    public String selectedOption;
    public Button nextButton;
    public LottieAnimationView feedbackLogo;
    public TextView labelCaption;
    public Context appContext;
    public Button registerConfirmButton;
    public TextView percentLabel;
    public TextView elapsedText;
    public BottomSheetDialog agentSheet;
    public Button submitButton;
    public TextView backStatusText;
    public TextView frontStatusText;
    public BottomSheetDialog bottomSheet;
    public TextView faceStatusText;
    public TextView continueView;
    public TextView countdownText;
    public LottieAnimationView pageControl;
    public byte[] imageBytes;
    public boolean emailRequired;
    public TextView countText;
    public TextView answerText;
    public TextView countdownLabel;
    public TextView detailLabel;
    public String sessionToken;
    public TextView cameraHintText;
    public TextView connectingWithAgentText;
    public TextView titleLabel;
    public TextView countdownTextView;
    public ServiceConnection serviceConnection;
    public SignatureView signatureView;
    public EditText phoneField;
    public TextView agentDescText;
    public TextView counterTextView;
    public TextView bodyLabel;
    public WebView webView;
    public EditText passwordEditText;
    public TextView extraText;
    public TextView agentDescriptionText;
    public TextView agentTitleText;
    public WebView backWebView;
    public Button declineButton;
    public TextView agentNoText;
    public TextView forgotPasswordView;
    public TextView linkText;
    public ArrayList<SpannableString> checklistTexts;
    public Button acceptButton;
    public TextView delayedMessageText;
    public TextView forgotInstruction;
    public TextView messageText;
    public ArrayList<ImageView> imageViews;
    public TextView footnoteText;
    public EditText confirmPasswordField;
    public TextView heading;
    public ImageButton menuButton;
    public RelativeLayout frontCameraToggle;
    public TextView countdownHint;
    public TextView consentText;
    public TextView questionText;
    public ProgressBar progressBar;
    public RelativeLayout contractLayout;
    public TextView abortTitleView;
    public Context activityContext;
    public Boolean passwordMatched;
    public TextView abortDescView;
    public ProgressBar loadingProgressBar;
    public RelativeLayout backCameraToggle;
    public TextView waitingTitleText;
    public Button cancelButton;
    public LottieAnimationView loadingAnimation;
    public TextView waitingPositionText;
    public Notification.Builder notificationBuilder;
    public RelativeLayout buttonContainer;
    public EditText inputField;
    public Button continueButton;
    public LottieAnimationView alertAnimation;
    public Button submitChatButton;
    public NotificationManager notificationManager;
    public FrameLayout overlayFrame;
    public EditText commentInput;
    public Camera.ShutterCallback shutterCallback;
    public LottieAnimationView flashAnimation;
    public Button actionButton;
    public View explanationOverlay;
    public RelativeLayout buttonHolderTop;
    public Button loginButton;
    public Camera.PictureCallback emptyPictureCallback;
    public LottieAnimationView captureAnimation;
    public TextView waitingTimeText;
    public View completionOverlay;
    public TextView chatHeaderText;
    public Button forgotPasswordButton;
    public Camera.PictureCallback pictureCallback;
    public LottieAnimationView successAnimation;
    public TextView agentNameText;
    public CompleteIdentificationView completeIdentificationView;
    public View dividerView;
    public Button sendCodeButton;
    public LottieAnimationView waitingAnimation;
    public LottieAnimationView chatAnimation;
    public ExplanationView explanationView;
    public View shadowView;
    public Button resendButton;
    public RelativeLayout buttonHolderBottom;
    public LottieAnimationView pulseAnimation;
    public TextView sheetTitleText;
    public ESignatureOverlayView signatureOverlay;
    public TextView sheetMessageText;
    public Bitmap capturedBitmap;
    public TextView emailHintText;
    public CountDownTimer countdownTimer;
    public LinearLayout footerLayout;
    public boolean flashEnabled;
    public TextView phoneHintText;
    public TextView pushHintText;
    public TextView infoText;
    public int pageIndex;
    public Button retryButton;
    public ImageView previewImage;
    public TextView noteText;
    public TextView warningText;
    public Button finishButton;
    public RelativeLayout previewLayout;
    public TextView successText;
    public TextView timerText;
    public TextView instructionText;
    public ImageView backIcon;
    public WaitScreenController waitScreenController;
    public FrameLayout bottomBarFrame;
    public TextView privacyText;
    public TextView termsText;
    public boolean holdActive;
    public StreamSession streamSession;
    public FrameLayout dimLayout;
    public TextView legalText;
    public LinearLayout agentInfoLayout;
    public TextView versionText;
    public EditText tokenInput;
    public TextView summaryText;
    public SessionManager sessionManager;
    public boolean isPaused = false;
    public boolean chatVisible = false;
    public boolean cameraActive = false;
    public boolean isContractRequired = true;
    public long startTime = 0L;
    public boolean contractSigned = false;
    /**
     * Starts at 1 so the first advanceContractStep call takes the contract-display branch.
     */
    public int currentStep = 1;
    public boolean captureRequested = false;
    public int lastStep = 0;
    public boolean cameraStarted = false;
    /**
     * new Handler() binds to the looper of the thread that constructs the activity, which is the
     * main thread. Posted runnables therefore run on the UI thread.
     */
    public final Handler handler = new Handler();
    public boolean isCountdownActive = false;
    public boolean isAutoStopping = false;
    public long maxDurationMillis = 0L;
    public long elapsedMillis = 0L;
    public long pausedAt = 0L;
    public long resumedAt = 0L;
    public int attemptCount = 0;
    public long waitStartTime = 0L;
    public long waitEndTime = 0L;
    public long callStartTime = 0L;
    public long callEndTime = 0L;
    public boolean subtitleFlag = false;
    public final int maxAttempts;
    public int retryCount;
    public int currentPosition;
    public Boolean pendingResult;
    public final ArrayList<ChatMessage> chatMessages;
    public boolean isCountdownFinished;
    public int previewWidth;
    public int previewHeight;
    public String agentName;
    public String agentId;
    public final String logTag;
    public boolean abortRequested;
    public String documentId;
    public boolean previewRunning;
    public String currentAction;
    public File frontImageFile;
    public File backImageFile;
    public File faceImageFile;
    public String backImagePath;
    public String documentType;
    public String documentName;
    public AlertDialog errorDialog;
    public int selectedIndex;
    public boolean contractViewed;
    public boolean contractVisible;
    public long countdownStart;
    public boolean keyboardVisible;
    public boolean pushEnabled;
    public Runnable onCancel;
    public Runnable onError;
    public Runnable onRetry;
    public Runnable onFinish;
    public boolean waitingListForced;
    public Runnable dismissAction;
    public Runnable onCaptureDone;

    public static boolean isValidEmail(String email) {
        String regex = "^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$";
        Pattern pattern = Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * When b is true the drawable is tinted with R.color.primary using SRC_IN, which keeps its
     * alpha and replaces its colors. When b is false any filter is removed so the drawable shows
     * its own colors.
     */
    public void applyTintedDrawable(ImageView imageView, boolean b, int drawable) {
        Drawable unwrappedDrawable = getResources().getDrawable(drawable);

        if (b) {
            unwrappedDrawable.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        } else {

            unwrappedDrawable.clearColorFilter();
            unwrappedDrawable.setColorFilter(null);

        }
        ImageView imageView2 = imageView;
        imageView2.setImageDrawable(unwrappedDrawable);
    }

    public final void beginTransfer(String fileId) {
        // The flag is set before the transfer call, so it is already true while the transfer runs
        // and stays true if the transfer fails.
        SdkSettings.transferStarted = true;
        sessionManager.transferFile(fileId, fileLogger);
    }

    /**
     * The error text is not shown. The progress UI is dismissed and the current capture type is
     * shown again so the user can retry.
     */
    public final void onUploadFailed(String errorMessage) {
        dismissProgress();
        showCaptureState(SdkSettings.captureType, Boolean.TRUE);
    }

    public final void onFileReceived(String filePath) {
        Intent intent = getIntent();
        // The path is stored on the activity's intent first and then read back. A null or empty
        // path, or a destroyed activity, ends here with the progress UI still showing.
        intent.putExtra("FILE_NAME", filePath);

        if (intent.getExtras() == null ||
                getIntent().getExtras().getString("FILE_NAME") == null ||
                "".equals(getIntent().getExtras().getString("FILE_NAME")) ||
                isDestroyed()) {
            return;
        }
        dismissProgress();

        dismissProgress();
        showCaptureState(SdkSettings.captureType, Boolean.TRUE);
    }

    /**
     * Link handling depends on url. A url containing "https" anywhere opens an external view
     * intent. An empty url shows a toast. A url containing "pdf" opens the PDF viewer activity,
     * without passing the url. Any other url is treated as a path on the environment's web host. A
     * null url does nothing.
     */
    public ClickableSpan createLinkSpan(final String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IDnowSDK.isLoggingEnabled().getClass();

                if (url != null) {
                    Intent intent;
                    // This check comes first, so an https link that also contains "pdf" goes to
                    // the external viewer, not the PDF activity.
                    if (url.contains("https")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        if (url.contains("pdf") || url.equals("")) {
                            if (url.equals("")) {
                                Toast.makeText(appContext, "currently the PDF document is not possible to load", Toast.LENGTH_LONG).show();
                                return;
                            }
                            intent = new Intent(appContext, Activities_PDFViewer.class);
                        } else {
                            BrowserLauncher.open(appContext, SdkSettings.environment.getWebHost(IDnowSDK.getTransactionToken()) + url);
                            return;
                        }
                    }
                    startActivity(intent);
                }
            }
        };
    }


    /**
     * Step 1 shows the contract and signing view, but only while the sign view is still GONE. Step
     * 2 shows the web view with the buttons. Every other state, including step 1 with the sign
     * view already visible, advances currentStep and rebuilds the contract web view.
     */
    public void advanceContractStep(String contractType) {
        if (currentStep == 1 && signatureOverlay.getSignContractView().getVisibility() == View.GONE) {
            signatureOverlay.setContentViewVisible(true);
            signatureOverlay.getSignContractView().setVisibility(View.VISIBLE);
            contractLayout.setVisibility(View.VISIBLE);

            signatureOverlay.setShowContractTextViewVisible(true);
            signatureOverlay.setBufferViewVisible(true);
            signatureOverlay.updateLayout();

            Button buttonNext = signatureOverlay.getButtonNext();
            Context context = getApplicationContext();


            LocalizedButtonBinder.setLocalizedText(LocalizedStrings.current, context, "js.mobile.sign.contract", buttonNext);

            signatureOverlay.setSigned(contractSigned);
        } else if (currentStep == 2) {
            signatureOverlay.setButtonViewVisible(true);
            signatureOverlay.updateLayout();
            signatureOverlay.setContentViewVisible(true);
            webView.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.INVISIBLE);

            if (!SdkSettings.contractTextHidden) {
                signatureOverlay.setShowContractTextViewVisible(true);
                signatureOverlay.setBufferViewVisible(true);
            }

            if (SdkSettings.webFlowEnabled) {
                boolean priorIdentificationData = SdkSettings.hasPriorIdentification;
                // The web-flow dialog is shown only when neither prior identification data nor a
                // prior login exists. Contract text is hidden so the dialog replaces it.
                if (!priorIdentificationData && !SdkSettings.hasPriorLogin) {
                    signatureOverlay.setShowContractTextViewVisible(false);
                    signatureOverlay.setBufferViewVisible(false);

                    // An unlisted contractType shows no dialog, and a null contractType throws
                    // NullPointerException once this switch is reached.
                    switch (contractType) {
                        case "REGISTER" :
                            DialogHelper.showWebFlowDialog(appContext, "REGISTER", null, webView);
                            break;
                        case "LOGIN" :
                            DialogHelper.showWebFlowDialog(appContext, "LOGIN", null, webView);
                            break;
                        case "PASSWORD" :
                            DialogHelper.showWebFlowDialog(appContext, "PASSWORD", null, webView);
                            break;
                        case "UPDATE" :
                            DialogHelper.showWebFlowDialog(appContext, "UPDATE", null, webView);
                            break;
                    }

                }
            }
        } else {
            // The increment comes before returnToEntry and setupContractWebView, so both see the
            // next step number.
            currentStep++;
            returnToEntry();
            setupContractWebView();
        }

        // This runs after every branch, so the chat button reappears on any step when chat is
        // enabled and not hidden.
        if (IDnowSDK.enableChat && chatButtonHolder != null) {
            if (!SdkSettings.chatHidden) {
                chatButtonHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public final void loadPdfViewer(String documentId) {
        // Builds host + "/assets/web/viewer.html?file=/api/v1/" + companyId + "/identifications/"
        // + token + "/documents/" + documentId + "/data". For example, company C, token T and
        // document 7 give ".../api/v1/C/identifications/T/documents/7/data".
        String pdfUrl = SdkSettings.environment.getWebHost(IDnowSDK.getTransactionToken())
                + "/assets/web/viewer.html?file=/api/v1/" + IDnowSDK.getCompanyId()
                + "/identifications/" + IDnowSDK.getTransactionToken()
                + "/documents/" + documentId + "/data";
        signatureOverlay.getPdfWebView().loadDocument(pdfUrl);
    }


    // At least 8 characters with an upper case letter, a lower case letter and a digit
    public boolean isValidPassword(String password) {
        // Every rule is checked without stopping early. For example "Passw0rd" passes, "password1"
        // fails for lack of an upper case letter, and "Pa1" fails on length.
        boolean isValid = true;
        if (password.length() < 8) {
            isValid = false;
        }
        // String.matches must match the whole string, so each class is wrapped in .* to look for
        // one occurrence anywhere. Only ASCII letters and digits count.
        if (!password.matches("(.*[A-Z].*)")) {
            isValid = false;
        }
        if (!password.matches("(.*[a-z].*)")) {
            isValid = false;
        }
        if (!password.matches("(.*[0-9].*)")) {
            isValid = false;
        }
        return isValid;
    }


    public final void submitPhoto() {
        boolean isFace = false;
        // The processing dialog and capture state are set before the type check, so a null capture
        // type leaves them in place and only logs.
        this.errorDialog = createProcessingDialog(this.errorDialog);
        PhotoCapture.setCaptureState(SdkSettings.captureType, true, this.activityContext);
        final PhotoCapture.CaptureType type = SdkSettings.captureType;
        if (type != null) {
            if (type.equals(PhotoCapture.CaptureType.face)) {
                isFace = true;
            }

            // Records whether this upload is a face capture. Face images are loaded differently by
            // loadImageBytes.
            this.passwordMatched = isFace;
            byte[] bytes = KeyboardUtils.loadImageBytes(this.activityContext, this.currentAction, true, isFace);

            this.sessionManager.uploadPhoto(this, this, bytes, type, this.cameraManager);
        } else {
            IDnowSDK.isLoggingEnabled().getClass();
        }
    }

    public final void autoFocusAndCapture() {
        try {
            // The picture is taken whether or not focusing succeeded. A null camera throws inside
            // the try and ends in the failure toast.
            this.camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean bLocalSuccess, Camera localCamera) {
                    // previewRunning guards against a second takePicture from a repeated focus
                    // callback. It is cleared right after the first capture, since a picture
                    // cannot be taken again until the preview is restarted.
                    if (Activities_VideoLiveStreamActivity_Super.this.previewRunning) {
                        localCamera.takePicture(Activities_VideoLiveStreamActivity_Super.this.shutterCallback, Activities_VideoLiveStreamActivity_Super.this.emptyPictureCallback, Activities_VideoLiveStreamActivity_Super.this.pictureCallback);
                        Activities_VideoLiveStreamActivity_Super.this.previewRunning = false;
                    }
                }
            });
        } catch (Exception e2) {
            IDnowSDK.isLoggingEnabled().getClass();
            StringBuilder sb = new StringBuilder();
            sb.append("error : ");
            // The same failure is sent twice, once at ERROR and once at INFO level.
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e2, sb), LogLevel.ERROR.code);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("error : ");
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e2, sb2), LogLevel.INFO.code);
            Context context = this.activityContext;

            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, getString(R.string.photo_ident_failure_saving_picture), 1).show();
        }
    }

    public final void cancelPendingAction() {
        this.actionController.reset();
    }

    public void hideChatButton() {
        // Hiding the chat also resets retryCount and restores the untinted chat icon. 8 is
        // View.GONE.
        this.retryCount = 0;
        this.cameraContainer.setVisibility(8);
        applyTintedDrawable(this.chatIcon, false, R.drawable.ic_chat_black);
    }

    public void hidePushNotificationView() {
        IDnowSDK.isLoggingEnabled().getClass();
        this.explanationView.setNotifyViaPushViewVisibility(false);
        this.explanationView.setDividerTopVisibility(true);
    }

    public void closeNotifyViaPushPane() {
        // Closing the pane also turns off the forced waiting list before the upper panel is shown
        // again and the input panel is hidden.
        IDnowSDK.setForcedWaitingList(false);
        IDnowSDK.isLoggingEnabled().getClass();
        EventLogBroadcaster.sendLogEvent(getApplicationContext(), "Close notification input pane;", LogLevel.INFO.code);
        findViewById(R.id.notifyViaPushUpperPanel).setVisibility(View.VISIBLE);
        findViewById(R.id.notifyViaPushLowerPanel).setVisibility(View.GONE);
    }

    public void clearIdentificationState() {
        IdentificationStore.getInstance().clear();
    }

    public final void releaseCamera() {
        if (this.camera == null) {
            return;
        }
        // The preview is stopped before release. Nulling the field makes later calls return early
        // instead of touching a released camera.
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
    }
}
