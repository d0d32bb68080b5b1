package de.valvidex.sdk.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.android.eid.eIDSdk;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;
import de.valvidex.sdk.Activities.storedidentity.StoredIdentityActivity;
import de.valvidex.sdk.Adapters.CustomLinearLayoutManager;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.IDnowSDKAssetsLoader;
import de.valvidex.sdk.IdentState;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.util.IDnowForegroundService;
import de.valvidex.sdk.util.Util_KillNotificationService;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;
import de.valvidex.sdk.views.WaitingListNotification;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Unit;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Response;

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
import app.data.provider.LiveStreamCallbacks;
import app.data.provider.FlowCallback;
import app.data.provider.SelectionState;
import app.data.provider.Marker;
import app.data.provider.ResultCallback;
import app.data.provider.ContractViewCallbacks;
import app.data.provider.LocalizedStrings;
import app.data.provider.DialogHelper;
import app.data.provider.EventLogBroadcaster;
import app.data.provider.ApplicantProfile;
import app.data.provider.CompletionCallback;
import app.data.provider.ErrorInfo;
import app.data.provider.OverlayFragment;
import app.data.provider.RegistrationCallback;
import app.data.provider.TextLocalizer;
import app.data.provider.WaitingListHost;
import app.data.provider.WaitingStatusListener;
import app.data.provider.PasswordRequest;
import app.data.provider.ConnectionHelper;
import app.data.provider.EventTracker;
import app.data.provider.ErrorMessages;
import app.data.provider.IntCallback;
import app.data.provider.SpinnerAdapter;
import app.data.provider.TextFieldUtils;
import app.data.provider.camera.overlay.PictureType;
import app.data.provider.CaptureTypes;
import app.data.provider.DimensionReader;
import app.data.provider.ImageUtils;
import app.data.provider.CheckMarkClickListener;
import app.data.provider.ServiceBinder;
import app.data.provider.ToggleClickListener;
import app.data.provider.ConfirmListener;
import app.data.provider.CountryProvider;
import app.data.provider.ErrorRetryListener;
import app.data.provider.EIdDataModel;
import app.data.provider.ApiCall;
import app.data.provider.ApiCallback;
import app.data.provider.ApiRequestModel;
import app.data.provider.ApiResult;
import app.data.provider.ApprovalPhrase;
import app.data.provider.ApprovalPhraseUrl;
import app.data.provider.StringWrapper;
import app.data.provider.TextHolder;
import internal.shared.core.support.util.ContactInformation;
import internal.shared.core.support.util.TransferCallback;
import internal.sdk.core.shared.impl.HostedFragment;
import internal.sdk.core.shared.impl.ScreenStateHelper;
import internal.sdk.core.shared.impl.ScreenStateHost;
import xx.yz.zz.yyy.core.BaseWebViewClient;
import xx.yz.zz.yyy.core.DefaultWebViewClient;
import lib.internal.core.support.util.SmsSubscriptionCallback;
import sdk.internal.core.shared.flow.ConfirmationCallback;
import sdk.internal.core.shared.flow.ContractHelper;
import app.data.provider.StringHelper;
import sdk.internal.core.shared.flow.VideoStreamHelper;
import internal.ident.core.common.util.ActivityLifecycleTracker;
import internal.ident.core.common.util.ImageUploader;
import internal.ident.core.common.util.UploadCallback;

/**
 * Base activity for the video stream flow. It holds view references and flow state and sets up the
 * eSign password dialog, the contract screen and the camera picture callbacks.
 *
 * Base activity for the video live stream flow. It handles connection events, step view updates
 * and the account login dialog shown during signing.
 *
 * Abstract base for the live video stream screen. It holds the widget references and builds the
 * contact registration, phone update and forgot-password dialogs used during signing. Subclasses
 * provide the SurfaceHolder, click and country callbacks.
 *
 * Base screen for the live video flow. It drives the waiting-room countdown, the contact form
 * shown before a callback request, and the capture/review cycle for face and document photos. It
 * also receives progress, surface, click and country-list callbacks.
 *
 * Base activity for the live stream screen. It binds all views in initViews and handles TAN
 * request and entry as well as contract signing.
 *
 * Abstract base for the video ident screen. It holds the views for the rerouting bottom sheet, the
 * panel for reusing saved images, and the photo capture frame, and initViews binds them all.
 * Subclasses supply showCaptureStep, showCapturedImage, hasCachedFiles, isFileExpired and
 * proceedWithCapturedImages.
 *
 * Holds the views and camera state shared by the waiting list, the push or SMS notification panels
 * and the camera preview. Most view fields are bound by the methods below through findViewById, so
 * each method needs its layout inflated first or the lookups return null.
 *
 * Shared base for the video live-stream screen. It holds view references for subclasses to fill,
 * and handles the transaction lookup, child results and back presses.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, FlowCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener, ScreenStateHost, UploadCallback {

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

        /**
         * Tie-breaker once widths are equal. For 1280x720 against 1280x960 it returns -1, and it
         * returns 0 only when both dimensions match.
         */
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
     *
     * Background upload for the image held in imageBytes. It reads imageBytes and sessionToken
     * when it runs, not when it is created. Being an inner class, it keeps a reference to the
     * activity until it finishes.
     *
     * Runs the image upload off the UI thread. imageBytes and sessionToken must be set before
     * execute() is called.
     */
    public class ExecuteTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            // Runs on the AsyncTask worker thread. The callback only ever sets pendingResult to
            // FALSE, so a null pendingResult means the callback has not fired yet.
            sessionManager.sendImage(imageBytes, sessionToken, () -> pendingResult = Boolean.FALSE);
            // The constant is returned whatever the upload outcome, so onPostExecute cannot tell
            // success from failure.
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
    public SignatureView permissionHandler;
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
    public LottieAnimationView pulseIcon;
    public ConstraintLayout agentScreenLayout;
    public RelativeLayout agentWaitLayout;
    public ConstraintLayout agentLayout;
    /**
     * A value of 0 means no earlier tap, so the first tap is measured against device uptime.
     */
    public long lastClickTime = 0L;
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
    public boolean holdActive = true;
    public StreamSession streamSession;
    public FrameLayout dimLayout;
    public TextView legalText;
    public LinearLayout agentInfoLayout;
    public TextView versionText;
    public EditText tokenInput;
    public TextView summaryText;
    public SessionManager sessionManager;
    public boolean isPaused = false;
    public boolean chatVisible;
    public boolean cameraActive;
    public boolean isContractRequired = true;
    public long startTime;
    public boolean contractSigned = false;
    /**
     * Starts at 1 so the first advanceContractStep call takes the contract-display branch.
     */
    public int currentStep = 1;
    public boolean captureRequested = false;
    public int lastStep;
    public boolean cameraStarted = false;
    /**
     * new Handler() binds to the looper of the thread that constructs the activity, which is the
     * main thread. Posted runnables therefore run on the UI thread.
     *
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity.
     *
     * The Handler is bound to the looper of the thread that builds the activity.
     */
    public final Handler handler = new Handler();
    public boolean isCountdownActive = false;
    public boolean isAutoStopping;
    public long maxDurationMillis;
    public long elapsedMillis = 0L;
    public long pausedAt = 0L;
    public long resumedAt = 0L;
    public int attemptCount = 0;
    public long waitStartTime = 0L;
    public long waitEndTime = 0L;
    public long callStartTime = 0L;
    public long callEndTime = 0L;
    public boolean subtitleFlag = false;
    /**
     * Set by the decline handler to the 1-based index of the chosen abort reason, or -1 when none
     * is checked; cleared to 0 on continue.
     */
    public int maxAttempts;
    public int retryCount;
    public int currentPosition;
    public Boolean pendingResult;
    public final ArrayList<ChatMessage> chatMessages;
    public boolean isCountdownFinished;
    public int previewWidth;
    public int previewHeight;
    public String agentName;
    public String agentId;
    public String logTag;
    /**
     * Passed unchanged to the SessionManager calls in submitContact.
     *
     * Server error dialogs in the callbacks are shown only while this is true.
     */
    public boolean abortRequested = false;
    public String documentId;
    public boolean previewRunning;
    public String currentAction;
    /**
     * Cached captures picked up from storage for reuse, each null when absent or expired.
     * documentName, backImagePath and documentType hold the matching file names for front, back
     * and face.
     */
    public File frontImageFile;
    public File backImageFile;
    public File faceImageFile;
    public String backImagePath;
    public String documentType;
    public String documentName;
    public AlertDialog errorDialog;
    public int selectedIndex;
    public boolean contractViewed = false;
    public boolean contractVisible = true;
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
        final CaptureTypes.Step type = SdkSettings.captureType;
        if (type != null) {
            if (type.equals(CaptureTypes.Step.face)) {
                isFace = true;
            }

            // Records whether this upload is a face capture. Face images are loaded differently by
            // loadImageBytes.
            this.passwordMatched = isFace;
            byte[] bytes = KeyboardUtils.readImageBytes(this.activityContext, this.currentAction, true, isFace);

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
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e2, sb), LogLevel.ERROR.value);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("error : ");
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e2, sb2), LogLevel.INFO.value);
            Context context = this.activityContext;

            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, getString(R.string.photo_ident_failure_saving_picture), 1).show();
        }
    }

    public final void cancelPendingAction() {
        this.actionController.clearSelection();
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
        EventLogBroadcaster.sendLogEvent(getApplicationContext(), "Close notification input pane;", LogLevel.INFO.value);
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

    public SharedPreferences notificationStatusStore;
    public SharedPreferences.Editor notificationStatusEditor;
    public LifecycleCallback lifecycleCallback;
    public RegistrationCallback registrationCallback;
    public ConstraintLayout cameraContainer2;
    public Button cancelBtn;
    public LinearLayout rootLayout;
    public TextView alertTitle;
    public RelativeLayout backgroundRelativeLayout;
    public TextView alertDescription;
    public LinearLayout actionLayout;
    public Button alertButton;
    public LinearLayout bottombar1;
    public ConstraintLayout infoContainer;
    public LottieAnimationView firstStepAnimation;
    public LinearLayout waitingPositionLayout;
    public View mContentView;
    public LottieAnimationView secondStepAnimation;
    public LottieAnimationView thirdStepAnimation;
    public LottieAnimationView fourthStepAnimation;
    public LottieAnimationView fifthStepAnimation;
    public Button notifyButton;
    public Context context;
    public byte[] imageData;
    public boolean showCancelButton;
    public TextView labelTitle;
    public String statusMessage;
    public TextView labelTitle2;
    public ServiceConnection con;
    public TextView waitingCloseText;
    public ArrayList<SpannableString> mSpannableList;
    public TextView waitingStatusText;
    public ArrayList<ImageView> mCheckImageViewList;
    public TextView delayedMessage;
    public RelativeLayout waitingRoomLayout2;
    public RelativeLayout explanationContainer;
    public View videoOverlayView;
    public ExplanationView explanationLayout;
    public RelativeLayout backgroundRelativeLayout2;
    public ESignatureOverlayView eSignatureOverLayView;
    public LinearLayout textContainer;
    public TextView agentTimeText;
    public ErrorInfo notifyViaPushHelper;
    public ErrorInfo dataSource = new ErrorInfo(this);
    public boolean isAppBackgrounded = false;
    public boolean sessionEnded = false;
    public boolean shouldShowContractStep = true;
    public int step = 1;
    public int previousState = 0;
    public boolean finishedFlow = false;
    public boolean isFinished = false;
    public Boolean stateFlag;
    public boolean cameraPreviewActive;
    public long lastTimestamp;

    /**
     * Reports result 3 and leaves the task. It then restarts the entry activity unless
     * skipEntryRestart is set without an override entry activity.
     */
    public void goBack() {
        // Without an override, the entry activity is reset to the default class before the back
        // intent is built.
        if (!IDnowSDK.getOverrideEntryActivity()) {
            SdkSettings.entryActivityClass = Activities_EntryActivity.class;
        }
        Intent backIntent = new Intent(context, SdkSettings.entryActivityClass);
        backIntent.setFlags(603979776);
        IDnowSDK.updateResultCode(3);
        finishAndRemoveTask();
        IDnowSDK.getInstance().deliverResult(3, this.getIntent());
        setResult(3, this.getIntent());
        finishAndRemoveTask();
        if (!SdkSettings.skipEntryRestart || IDnowSDK.getOverrideEntryActivity())
        	startActivity(backIntent);
    }
    
    /**
     * Returns null in three cases: the action is DOWNLOAD_SIGNATURE_CONTRACT, the text is not
     * valid JSON, or there is no "link" key.
     */
    public static String getDocumentURLFromJSON(String statusText) {
        try {
            JSONObject jsonObject = new JSONObject(statusText);
            String eventType = jsonObject.optString("action", "");

            if ("DOWNLOAD_SIGNATURE_CONTRACT".equals(eventType)) {
                return null;
            }
	     return jsonObject.optString("link", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The age is truncated to whole days before the comparison, so the result is true only once 8
     * full days have passed. For example, 7 days and 23 hours gives 7 and returns false.
     * lastModified is in epoch milliseconds, the same scale as Date.getTime().
     */
    public Boolean checkIfFileDatedAWeekAgo(File fileToCheck, long lastModified) {
        Date currentDate = new Date();
        long differenceInTime = currentDate.getTime() - lastModified;
        // 1000 * 60 * 60 * 24 = 86,400,000 ms per day, which fits in an int.
        int differenceInDays = (int) (differenceInTime / (1000 * 60 * 60 * 24));

        return differenceInDays > 7;
    }

    /**
     * showCancelButton is set first so that the result screen receives userCanceled = true. It
     * also makes finishActivityWithError skip its own finishing. The local finish with code 3 runs
     * before the cancel request is sent.
     */
    public void cancelIdf() {
        showCancelButton = true;
        progressBar.setVisibility(View.VISIBLE);
        disableSignatureButtons();
        finishActivitywithBroadcast(3);
        dataSource.cancelIdentification(null, lifecycleCallback);
    }

    /**
     * Rounds to the nearest pixel. For example, 16 dip at density 2.625 gives 42.0 px, which is
     * returned as 42.
     */
    public final int convertDipsToPixels(int dip) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dip * density);
    }

    @NonNull
    public final Intent createTransactionResultIntent(int result) {
        Intent intent = new Intent();
        int errorMessage;
        switch (result) {
            case 1: errorMessage = IDnowSDK.MESSAGE_ID_FAILED;
                break;
            case 3: errorMessage = IDnowSDK.MESSAGE_USER_CANCELED;
                break;
            default:
                return intent;
        }
        intent.putExtra("resultDataError", getString(errorMessage));
        intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
        return intent;
    }

    public void setFailedIdf() {
        disableSignatureButtons();
        progressBar.setVisibility(View.VISIBLE);

        // The activity finishes with code 1 only after failIdentification completes, through the
        // callback.
        CompletionCallback callback = () -> finishActivitywithBroadcast(1);
        dataSource.failIdentification(callback);
    }

    public final void onWaitingCrossClicked(View v) {
        EventTracker.trackEvent("Waiting list cross button clicked", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_CROSS_BTN", "Waiting list (Push notification)", "Button click events", null);
        IDnowSDK.isLoggingEnabled();
        cameraOverlayLayout.setVisibility(View.GONE);
        cameraContainer2.setVisibility(View.VISIBLE);
        backCameraLayout.setVisibility(View.GONE);
        TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_AGENT_DESC_3, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.3", agentDescText);
        actionLayout.setVisibility(View.GONE);
        bottombar1.setVisibility(View.GONE);
    }

	/**
	 * Joins the waiting list through dataSource. The listener reacts only to a document in state
	 * REQUESTED_CHAT; other states and a null document are ignored.
	 */
	public void connectWaitingList(@NonNull WaitingListHost manager, Context context, final boolean loadStatus) {
        WaitingStatusListener callback = new WaitingStatusListener() {
            @Override
            public void onStatusChanged(ApplicantProfile arrivedEntity) {
                // The notify-via-push offer is evaluated on every status change until it is either
                // disabled or already requested.
                if (!SdkSettings.notifyViaPushDisabled && !SdkSettings.notifyViaPushRequested) {
                    showNotifyViaPushIfEligible();
                }

                if (arrivedEntity.getDocument() != null) {
                    if ("REQUESTED_CHAT".equals(arrivedEntity.getDocument().getState())) {
                        if (arrivedEntity.isFlagC()) {
                            int current = getLayoutResId();
                            // A chatThreshold of -1 or lower disables this check. Otherwise, a
                            // value from getLayoutResId at or above the threshold fails the
                            // identification instead of accepting the chat.
                            int defaultStatus = SdkSettings.chatThreshold;
                            if (current >= defaultStatus && defaultStatus > -1) {
                                setFailedIdf();
                                return;
                            }
                            onChatAccepted();
                        } else {
							onChatDeclined();
                        }
                    }
                }
            }

            @Override
            public void onQueueUpdated(ApplicantProfile arrivedEntity) {
                updateQueueStatus(arrivedEntity);
            }
        };
        dataSource.joinWaitingList(manager, context, loadStatus, callback);
    }

    public void finishActivitywithBroadcast(int result) {
        // Set for every result, including 1 (failed), not only for cancellation.
        SdkSettings.identificationAborted = Boolean.TRUE;
        progressBar.setVisibility(View.GONE);
        deliverAndFinish(result);
    }

    public void setExplanationTitle(String inputTakePhotoTitle) {
        explanationLayout.setTextViewExplanationTitleText(inputTakePhotoTitle);
    }

    public final void showWaitingListSuccess(View view) {
        EventTracker.trackEvent("Waiting list success screen shown", "EVENT_WAITING_LIST_PUSH_SUCCESS_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);
        IDnowSDK.isLoggingEnabled();
        cameraContainer2.setVisibility(View.GONE);
        backCameraLayout.setVisibility(View.GONE);
        cameraOverlayLayout.setVisibility(View.VISIBLE);
        int position = SdkSettings.waitingListPosition;
        // A negative position hides the position row entirely instead of showing a number.
        if (position < 0) {
            waitingPositionLayout.setVisibility(View.GONE);
        } else {
            waitingPositionText.setText(Integer.toString(position));
        }
        notifyButton.setOnClickListener(v -> {
            // The opt-in and token are written to the "waiting" preferences so they outlive this
            // activity. They are also copied into SdkSettings for the running process.
            notificationStatusStore = getApplicationContext().getSharedPreferences("waiting", Context.MODE_PRIVATE);
            notificationStatusEditor = notificationStatusStore.edit();
            SdkSettings.receiveWaiting = true;
            SdkSettings.receiveToken = IDnowSDK.getTransactionToken();
            notificationStatusEditor.putBoolean("receiveWaiting", SdkSettings.receiveWaiting).apply();
            notificationStatusEditor.putString("receiveToken", SdkSettings.receiveToken).apply();
            dataSource.registerPushNotification(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), null, registrationCallback);
        });
        waitingCloseText.setOnClickListener(this::onWaitingCrossClicked);
    }

    public final void postLaidOutUri(CaptureTypes.Step uri, RelativeLayout view) {
        // Posting to the view defers the file load until the view has been laid out.
        view.post(new FileBackgroundLoader(this, view, uri));
    }

    public void hideNotifyViaPush() {
        // Does nothing if the push helper was never created, so the explanation views stay as they
        // are.
        ErrorInfo helper = notifyViaPushHelper;
        if (helper != null) {
            helper.hide();
            explanationLayout.setNotifyViaPushViewVisibility(false);
            explanationContainer.setVisibility(View.VISIBLE);
            explanationLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showTimeout() {
        progressBar.setVisibility(View.VISIBLE);
        disableSignatureButtons();

        // A timeout is reported to the caller as code 3, the same code used for cancellation, once
        // timeoutIdentification completes.
        CompletionCallback callback = () -> finishActivitywithBroadcast(3);
        dataSource.timeoutIdentification(callback);
    }

    /**
     * The view must exist and its parent must be a FrameLayout, otherwise the cast or the removal
     * throws.
     */
    public final void removeViewById(int id) {
        View view = findViewById(id);
        ((FrameLayout) view.getParent()).removeView(view);
    }

    public void showResultScreen(int result) {
        // The stored-identity screen is used only for result 2, and only once. finishedFlow is set
        // before leaving, so a second call takes the plain result-screen branch.
        if (SdkSettings.storedIdentityEnabled && !finishedFlow && result == 2 && !SdkSettings.storedIdentityShown) {
            finishedFlow = true;
            Intent identityIntent = new Intent(
                    this,
                    StoredIdentityActivity.class
            );
            if (SdkSettings.clearTaskOnFinish) {
                identityIntent.setFlags(1342210048);
            }
            identityIntent.putExtra("identification_successful", true);
            identityIntent.putExtra("response_code", result);
            startActivity(identityIntent);
            finishAndRemoveTask();
        } else {
            Intent intent = new Intent(this, Activities_ResultActivity.class);
            intent.putExtra("identification_successful", result == 2);
            intent.putExtra("response_code", result);
            intent.putExtra("userCanceled", showCancelButton);
            if (SdkSettings.clearTaskOnFinish) {
                intent.setFlags(1342210048);
            }
            // This branch always reports code 2 to the SDK and the caller, whatever result is
            // passed in. The real result travels only in the extras of the result-screen intent.
            IDnowSDK.getInstance().deliverResult(2, this.getIntent());
            setResult(2, this.getIntent());
            finishAndRemoveTask();
            startActivity(intent);
        }
    }

    public void toggleSubmitButton(ImageView imageView) {
        // The list is toggled only when both lists exist. Next is enabled when every spannable
        // item has a checked image.
        if (mSpannableList != null && mCheckImageViewList != null) {
            if (mCheckImageViewList.contains(imageView))
                mCheckImageViewList.remove(imageView);
            else
                mCheckImageViewList.add(imageView);
        }
        eSignatureOverLayView.setESignatureNextButtonEnabled(mCheckImageViewList.size() == mSpannableList.size());
    }

    // Switches between the explanation, complete-identification and video overlay views for the given mode.
    public void switchViewMode(int mode) {
        // The views are touched only inside this Runnable, so callers may invoke switchViewMode
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int current = previousState;
                // Skips the update when the mode is unchanged, and also when moving from 5 to 4.
                // previousState is still overwritten below, so a skipped 4 after 5 is recorded as
                // the current mode.
                if (mode != current && (mode != 4 || current != 5)) {
                    if (mode == 4 && !SdkSettings.autoIdentMode) {
                        if (SdkSettings.videoOverlayEnabled) {
                            if (SdkSettings.useAudioOverlay) {
                                applyAudioOnlyMode(Boolean.TRUE);
                            } else {
                                if (SdkSettings.overlayNeedsPrepare) {
                                    prepareOverlay();
                                }
                                videoOverlayView.setVisibility(View.VISIBLE);
                            }
                            explanationLayout.setVisibility(View.GONE);
                            explanationContainer.setVisibility(View.GONE);
                            setNavigationVisible(false);
                        } else {
                            completeIdentificationView.setVisibility(View.VISIBLE);
                            setNavigationVisible(true);
                            explanationLayout.setVisibility(View.GONE);
                        }
                    } else {
                        View shownView;
                        // Mode 5 shows the explanation container unless both autoIdentMode and
                        // videoOverlayEnabled are set. Every other non-4 mode falls through to the
                        // else branch and also hides the video overlay.
                        if (mode == 5 && (!SdkSettings.autoIdentMode || !SdkSettings.videoOverlayEnabled)) {
                            completeIdentificationView.setVisibility(View.GONE);
                            explanationContainer.setVisibility(View.VISIBLE);
                            shownView = explanationLayout;
                        } else {
                            completeIdentificationView.setVisibility(View.GONE);
                            videoOverlayView.setVisibility(View.GONE);
                            explanationLayout.setVisibility(View.VISIBLE);
                            shownView = explanationContainer;
                        }
                        shownView.setVisibility(View.VISIBLE);
                        setNavigationVisible(true);
                    }
                }
                previousState = mode;
            }
        });
    }

    public void finishActivityWithError(int result) {
        isFinished = true;
        if (IDnowSDK.getShowErrorSuccessScreen(context)) {
            // A true showCancelButton means cancelIdf already started finishing the activity, so
            // nothing more is done here.
            if (!showCancelButton) {
                if (SdkSettings.hideContentOnFinish) {
                    runOnUiThread(() -> {
                        if (mContentView != null) {
                            mContentView.setVisibility(View.GONE);
                        }
                    });
                }
                showResultScreen(result);
            }
        } else {
            // Audio is returned to normal mode before the activity finishes without a result
            // screen.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);

            Intent intent = new Intent();
            // Only result 2 carries the transaction token and only result 1 carries an error
            // message. This intent is built but never passed on; the deliverResult and setResult
            // calls below use getIntent().
            if (result == 2) {
                intent.putExtra("resultDataTransactionToken", IDnowSDK.getTransactionToken());
            } else if (result == 1) {
                intent.putExtra("resultDataError", getString(IDnowSDK.MESSAGE_ID_FAILED));
            }
            if (!showCancelButton) {
                if (!IDnowSDK.getOverrideEntryActivity()) {
                    SdkSettings.entryActivityClass = Activities_EntryActivity.class;
                }
                Intent backIntent = new Intent(this, SdkSettings.entryActivityClass);
                backIntent.setFlags(603979776);

                IDnowSDK.updateResultCode(result);

                IDnowSDK.getInstance().deliverResult(result, this.getIntent());
                setResult(result, this.getIntent());
                finish();

                startActivity(backIntent);
            }
        }
    }

    public final void attachWebClient(WebView webView) {
        webView.setWebViewClient(new WebViewUrlOverrideClient(this));
    }

    public void showErrorScreen(boolean doExecuteRetry) {
        // Returns early so the views of a destroyed activity are never updated.
        if (isDestroyed()) {
            return;
        }
        resetCameraViews();
        cameraContainer2.setVisibility(View.GONE);
        backCameraLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        agentInfoLayout.setVisibility(View.VISIBLE);
        if (doExecuteRetry) {
            TextLocalizer.setLocalizedText(LocalizedStrings.SOMETHING_WRONG_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.somehting.wrong.title", alertTitle);
            TextLocalizer.setLocalizedText(LocalizedStrings.SOMETHING_WRONG_DESC, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.somehting.wrong.desc", alertDescription);
            alertAnimation.setAnimation("static_front_back_id_alert.json");
            alertAnimation.playAnimation();
            LocalizedButtonBinder.setLocalizedText(LocalizedStrings.SOMETHING_WRONG_BUTTON, getApplicationContext(), "js.mobile.videoidentplus.somehting.wrong.button", alertButton);

            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage.setImageBitmap(null);
                    // cameraPreviewActive is set only if startPreview returns normally. Only Error
                    // is caught here.
                    try {
                        camera.startPreview();
                        cameraPreviewActive = true;
                    } catch (Error e) {
                        IDnowSDK.isLoggingEnabled();
                    }

                    // Retrying re-enters the step stored in SdkSettings.currentStep rather than a
                    // fixed first step.
                    showStep(SdkSettings.currentStep, false);
                }
            });
        } else {
            TextLocalizer.setLocalizedText(LocalizedStrings.COUNTRY_NOT_LISTED_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.country.not.listed.title", alertTitle);
            TextLocalizer.setLocalizedText(LocalizedStrings.COUNTRY_NOT_LISTED_DESC, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.country.not.listed.desc", alertDescription);
            alertAnimation.setAnimation("static_step_id_scan.json");
            alertAnimation.playAnimation();
            LocalizedButtonBinder.setLocalizedText(LocalizedStrings.COUNTRY_NOT_LISTED_BUTTON, getApplicationContext(), "js.mobile.videoidentplus.country.not.button", alertButton);

            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The start-call flag is cleared before the restart, so the restarted
                    // identification can issue its call again. The restart happens only when
                    // activityContext is a WaitingListHost.
                    IDnowSDK.getInstance().setStartCallIssued(false);
                    Context hostContext = activityContext;
                    if (hostContext instanceof WaitingListHost) {
                        ((WaitingListHost) hostContext).restartIdentification();
                    }
                }
            });
        }
    }

    /**
     * Marks the flow finished and sets RETRY_RESULT_CODE to 3 before any result is built or
     * delivered.
     */
    public void deliverAndFinish(int result) {
        // The result is delivered with the error/token intent only when clearTaskOnFinish is off.
        // In the else branch below it is delivered again with this activity's own intent.
        isFinished = true;
        IDnowSDK.RETRY_RESULT_CODE = 3;
        Intent returnIntent = createTransactionResultIntent(result);
        if (!SdkSettings.clearTaskOnFinish) {
            IDnowSDK.getInstance().deliverResult(result, returnIntent);
            setResult(result, returnIntent);
        }
        clearIdentificationState();
        // When the error/success screen is shown, the result code is updated after
        // showResultScreen has started the next activity.
        if (IDnowSDK.getShowErrorSuccessScreen(this)) {
            showResultScreen(result);
            IDnowSDK.updateResultCode(result);
        } else {
            if (!IDnowSDK.getOverrideEntryActivity()) {
                SdkSettings.entryActivityClass = Activities_EntryActivity.class;
            }
            Intent backIntent = new Intent(this, SdkSettings.entryActivityClass);
            backIntent.setFlags(603979776);
            IDnowSDK.updateResultCode(result);
            IDnowSDK.getInstance().deliverResult(result, this.getIntent());
            setResult(result, this.getIntent());
            KeyboardUtils.hideKeyboard(activityContext);
            finishAndRemoveTask();
            // The entry activity is restarted unless skipEntryRestart is set without an override
            // entry activity. It also requires isShowVideoOverviewCheck to be true.
            if (!SdkSettings.skipEntryRestart || IDnowSDK.getOverrideEntryActivity()) {
                if (IDnowSDK.isShowVideoOverviewCheck(this)) {
                    startActivity(backIntent);
                }
            }
            // The skip flag is cleared after use, so it affects only one finish.
            SdkSettings.skipEntryRestart = false;
        }
    }

    public void setupBackButton(String messageKey) {
        ((Activities_VideoLiveStreamActivity_Super) context)
                .eSignatureOverLayView
                .setBackgroundViewColor(0);
        if (IDnowSDK.enableChat) {
            if (chatButtonHolder != null)
                chatButtonHolder.setVisibility(View.GONE);
        }
        if (SdkSettings.uiOverridesEnabled) {
            if (SdkSettings.uiOverrides.containsKey(IDnowSDK.OverridableUIElement.E_SIGNING_DOCUSIGN_BACK_BUTTON)) {
                DialogHelper.setViewColors(eSignatureOverLayView.getButtonNext(),
                        SdkSettings.uiOverrides.get(IDnowSDK.OverridableUIElement.E_SIGNING_DOCUSIGN_BACK_BUTTON).get(SdkSettings.UiProperty.BACKGROUND),
                        SdkSettings.uiOverrides.get(IDnowSDK.OverridableUIElement.E_SIGNING_DOCUSIGN_BACK_BUTTON).get(SdkSettings.UiProperty.TEXT));
            }
        }
        eSignatureOverLayView.setContentViewVisible(false);
        contractLayout.setVisibility(View.GONE);
        eSignatureOverLayView.setShowContractTextViewVisible(false);
        eSignatureOverLayView.setBufferViewVisible(false);
        eSignatureOverLayView.getButtonNext().setPressed(false);
        eSignatureOverLayView.reset();
        eSignatureOverLayView.getPdfWebView().setMarginBottom(72);
        eSignatureOverLayView.getButtonNext().setEnabled(true);
        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.ESIGN_BACK_SIGNING, getApplicationContext(), "js.mobile.ident.esign.back.signing", eSignatureOverLayView.getButtonNext());
        eSignatureOverLayView.setSignatureButtonViewVisible(false);
        // Step 1 hides only the sign-contract view. Steps above 1 hide the native container and
        // web view and show the buttons instead. A step of 0 or below changes neither.
        if (step == 1) {
            eSignatureOverLayView.getSignContractView().setVisibility(View.GONE);
        } else if (step > 1) {
            eSignatureOverLayView.setESigningNativeContainerVisible(false);
            webView.setVisibility(View.GONE);
            eSignatureOverLayView.setButtonViewVisible(true);
            buttonContainer.setVisibility(View.VISIBLE);
        }
        eSignatureOverLayView.getButtonNext().setOnClickListener(v -> {
            ((Activities_VideoLiveStreamActivity_Super) context)
                    .eSignatureOverLayView.setBackgroundViewColor(
                    getResources().getColor(de.valvidex.sdk.R.color.bgPrimaryColor)
            );
            advanceContractStep(messageKey);
        });
    }

    public void onFragmentAttached(Fragment fragment) {
        if (fragment instanceof OverlayFragment) {
            OverlayFragment.attach(this);
        }
    }

    // Layout references
    public ContractHelper contractHelper;

    // Password dialog UI
    public TextView agentTitleText2;
    public TextView subtitleView;
    public EditText passwordEditText2;

    // WebViews
    public Button abortPasswordButton;
    public ProgressBar progressBar2;

    // Camera callbacks
    public View overlayView2;
    public View overlayView3;
    public Button nextButton2;
    public RelativeLayout topContainer;

    // ESign UI and helpers
    public TextView accountInstructionView;
    public TextView faceTextView;
    public boolean chatLayoutPresent;

    // State
    public long startTime2 = 0L;
    public long elapsedTime = 0L;
    public String pendingMessage;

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
                webView2.setWebViewClient(new WebViewUrlOverrideClient(Activities_VideoLiveStreamActivity_Super.this));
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
                        Activities_VideoLiveStreamActivity_Super.this.sessionManager = new SessionManager(context.getApplicationContext());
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
        if (SdkSettings.eSigningEnabled) {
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
                            Activities_VideoLiveStreamActivity_Super.this.signatureOverlay.getESignConsentView().setOnContinueClickListener(consentView -> {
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
    public final void initPictureCallbacks(final CaptureTypes.Step mediaType) {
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
            public void onPictureTaken(byte[] data, Camera camera) {
                String fileName = "";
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
                    fileName = "/IDnow" + String.valueOf(mediaType) + System.currentTimeMillis() + ".png";
                    FileOutputStream fileOutputStream = new FileOutputStream(cacheDir + fileName);
                    fileOutputStream.write(data);
                    fileOutputStream.close();
                } catch (Exception e) {
                    // The same message is sent twice, once at ERROR level and once at INFO level.
                    EventLogBroadcaster.sendLogEvent(activityContext, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);
                    EventLogBroadcaster.sendLogEvent(activityContext, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
                }
                // Runs even when saving failed. The argument is "" if the failure came before the
                // name was built, and otherwise only the name starting with "/IDnow", never the
                // full path.
                onFileReceived(fileName);
                // Set after every picture callback, whether or not the save succeeded.
                previewRunning = true;
            }
        };
    }

    public ResultCallback errorCallback;
    public LinearLayout agentInfoLayout2;
    public LinearLayout agentLayout2;
    public TextView accountLoginHeadline;
    public TextView accountLoginInstruction;
    public TextView accountLoginHint;
    public TextView cantRememberPassword;
    public EditText inputField2;
    public Button contractButton;
    public RelativeLayout overlayLayout;
    public WaitScreenController actionItems;
    public boolean signingDialogIsVisible;
    /**
     * The e-signing failure handler uses this field as its wrong-token counter.
     */
    public int cameraFacing;
    public int currentStep2;
    //Final vars
    public String defaultEmail;

    /**
     * @noinspection unused
     */
    public void setupAccountLogin(final Dialog dialogSignAccountLogin, final Context context, final WebView webView) {
        // The session manager is created only on first use and is reused by the confirm handler
        // and by startConnectionListener.
        if (sessionManager == null) {
            // Every context passed in here is cast to this class, so it must be an instance of
            // Activities_VideoLiveStreamActivity_Super; any other Context throws
            // ClassCastException here or in the click handlers below.
            sessionManager = new SessionManager(((Activities_VideoLiveStreamActivity_Super) context).getApplicationContext());
        }
        // In cutout overlay mode the camera container is hidden while the login dialog is shown.
        if (IdentState.cutoutOverlayMode) {
            if (cameraContainer2 != null) {
                cameraContainer2.setVisibility(View.GONE);
            }
        }
        accountLoginHeadline = dialogSignAccountLogin.findViewById(R.id.headlineAccount);
        accountLoginInstruction = dialogSignAccountLogin.findViewById(R.id.instructionAccount);
        accountLoginHint = dialogSignAccountLogin.findViewById(R.id.hintAccount);
        cantRememberPassword = dialogSignAccountLogin.findViewById(R.id.cantRemember);

        emailEditText = dialogSignAccountLogin.findViewById(R.id.emailAccount);
        inputField2 = dialogSignAccountLogin.findViewById(R.id.passwordAccount);

        abortButton = dialogSignAccountLogin.findViewById(R.id.abortAccount);
        confirmButton = dialogSignAccountLogin.findViewById(R.id.confirmAccount);
        contractButton = dialogSignAccountLogin.findViewById(R.id.showContractTextViewLogin);

        contractButton.setText(LocalizedStrings.getString(context, "js.signature.check.contract", LocalizedStrings.checkContractDefault));
        // The new brand uses grey and orange rounded drawables; the other branch keeps the
        // bordered style. Both branches style the same four views.
        if (IDnowSDK.getNewBrand()){
            emailEditText.setBackgroundResource(R.drawable.background_rounded_grey);
            inputField2.setBackgroundResource(R.drawable.background_rounded_grey);
            abortButton.setBackgroundResource(R.drawable.rounded_background_grey);
            confirmButton.setBackgroundResource(R.drawable.rounded_background_orange);

        }else {
            emailEditText.setBackgroundResource(R.drawable.rounded_border_edittext);
            inputField2.setBackgroundResource(R.drawable.rounded_border_edittext);
            abortButton.setBackgroundResource(R.drawable.rounded_cornor_gray);
            confirmButton.setBackgroundResource(R.drawable.rounded_button_orange);
        }

        TextLocalizer.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.headline", accountLoginHeadline);
        TextLocalizer.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.instruction", accountLoginInstruction);
        TextLocalizer.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.hint", accountLoginHint);
        TextLocalizer.setLocalizedText(LocalizedStrings.accountLoginDefault, IDnowSDK.getInstance(), appContext, "js.signing.accountLogin.cantRemember.link", cantRememberPassword);
        //Buttons
        confirmButton.setText(LocalizedStrings.getString(this, "js.signing.continue", null));
        abortButton.setText(LocalizedStrings.getString(this, "js.signing.abort", null));
        //EDIT TEXT


        if (IdentState.prefillEnabled && IdentState.prefillData != null) {
            // With prefill data available, the email comes from the prefill under the "EMAIL" key;
            // otherwise the stored account email is shown.
            setupInputField(emailEditText, "EMAIL");
        } else {
            emailEditText.setText(IdentState.accountEmail);
        }

        emailEditText.setHint(LocalizedStrings.getString(this, "js.signing.accountLogin.help.email", null));
        emailEditText.setEnabled(false);// cant change

        inputField2.setHint(LocalizedStrings.getString(this, "js.signing.accountLogin.help.password", null));
        inputField2.setEnabled(true);
        //Hide/Show Contract Layout depending on the variable

        if (IdentState.hideContractButton) {
            contractButton.setVisibility(View.GONE);
        }

        // Going to the contract closes the login dialog and clears loginInProgress and
        // signingStarted, then returns to the signature overlay with the back button set up for
        // "LOGIN".
        contractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wenn contractButton geklickt wird:
                dialogSignAccountLogin.dismiss();
                IdentState.loginInProgress = false;
                IdentState.signingStarted = false;

                 ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewColor(Color.TRANSPARENT);
                 ((Activities_VideoLiveStreamActivity_Super) context).setupBackButton("LOGIN");

            }
        });
        cantRememberPassword.setOnClickListener(v -> DialogHelper.showWebFlowDialog(context, "NOT_REM_PASSWORD", null, null));
        confirmButton.setOnClickListener(v -> {
            // A field still showing the "***" marker does not overwrite IdentState.signingEmail,
            // so the value stored before is kept.
            if (!TextFieldUtils.containsText(emailEditText, "***"))
                IdentState.signingEmail = emailEditText.getText().toString();
            // An empty password never reaches sessionManager.login; it shows the same failure
            // dialog as a rejected login.
            if (!inputField2.getText().toString().equals("")) {
                IdentState.loginInProgress = true;
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(true);
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(true);
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(true);
                ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(true);
                //Login to the service

                IntCallback resultLoginCallback = result -> new LoginResultThread(this, result, context, dialogSignAccountLogin).start();

                sessionManager.login(context, inputField2.getText().toString(), dialogSignAccountLogin, resultLoginCallback);
                // This branch acts only if login has already recorded a finished, failed attempt
                // by the time the call returns. The three flags are reset so the next confirm
                // starts from a clean state, and the progress overlay is hidden again before the
                // error dialog appears.
                if (IdentState.loginFinished) {
                    if (!IdentState.loginSuccessful) {
                        inputField2.setEnabled(true);
                        IdentState.loginFinished = false;
                        IdentState.loginSuccessful = false;
                        IdentState.loginInProgress = false;

                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setShowContractTextViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBufferViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(false);
                        DialogHelper.showInputErrorDialog(context, "js.signing.accountLogin.failed");
                    }
                }


            } else {
                DialogHelper.showInputErrorDialog(context, "js.signing.accountLogin.failed");
            }

        });

        // Abort opens a confirmation first. The login dialog is handed over instead of being
        // dismissed here.
        abortButton.setOnClickListener(v -> DialogHelper.showDeclineConfirmDialog(context, dialogSignAccountLogin));


    }


    /**
     * The last argument to listen is true only when the SDK's connection type is LONG_POLLING.
     */
    public void startConnectionListener(final boolean chatEnabled) {
        ConnectionHelper.getInstance().listen(this, new Runnable() {
            @Override
            public void run() {
                // A session is started only with chat enabled, either before any session has
                // started or while signing has started.
                if (((chatEnabled && !IdentState.sessionStarted) || (chatEnabled && IdentState.signingStarted)))
                    sessionManager.startSession(errorCallback);

            }
        }, new Runnable() {
            @Override
            public void run() {
                // The failure runnable may run off the main thread, and Android dialogs must be
                // shown on the UI thread, so the dialog is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onFinish is passed only when runActionOnConnectionError is set;
                        // otherwise the dialog gets no action to run.
                        if (IdentState.runActionOnConnectionError) {
                            DialogHelper.showVideoErrorDialog(Activities_VideoLiveStreamActivity_Super.this, true, onFinish);
                        } else {
                            DialogHelper.showVideoErrorDialog(Activities_VideoLiveStreamActivity_Super.this, false, null);
                        }
                    }
                });
            }
        }, IDnowSDK.getConnectionType(appContext) == IDnowSDK.ConnectionType.LONG_POLLING);
        // A start failure is logged at ERROR and INFO level and then rethrown wrapped, so the
        // caller still sees a RuntimeException.
        try {
            ConnectionHelper.getInstance().start();
        } catch (RuntimeException e) {
            e.getMessage();
            IDnowSDK.isLoggingEnabled();
            EventLogBroadcaster.sendLogEvent(this, "error : " + e.getMessage(), LogLevel.ERROR.value);
            EventLogBroadcaster.sendLogEvent(this, "error : " + e.getMessage(), LogLevel.INFO.value);
            throw new RuntimeException(e);
        }
    }




    public final void bindSpinnerAdapter(Spinner growUp) {
        SpinnerAdapter areduSpinner = new SpinnerAdapter(appContext,
                android.R.layout.simple_spinner_item, IdentState.actionItems);
        growUp.setAdapter(areduSpinner);
        growUp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a null item array and an index past its end, so a selection never
                // indexes out of bounds.
                if (IdentState.actionItems != null)
                    if (IdentState.actionItems.length > i) {
                        IdentState.actionItems[i].select();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reads the stream to its end in 1024-byte chunks; for example, a 2500-byte stream is copied
     * as 1024, 1024 and 452 bytes. The stream is not closed here, so the caller keeps ownership of
     * it.
     */
    public static byte[] readStreamToBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop. A return of 0 would also end it,
        // but that cannot happen with a non-empty buffer.
        while ((len = is.read(buffer, 0, buffer.length)) > 0) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    public void setExplanationText(String text) {
        explanationView.setTextViewExplanationContentText(text);
    }



    public void updateStepView(final String step) {
        // All view changes for a step run on the UI thread, so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The step name maps to the number that selects the numbered branches below.
                final int stepNr = IdentState.stepNumbers.get(step);
                if (IdentState.videoIdentPlus) {
                    counterText.setText(LocalizedStrings.getStepTitle(activityContext, stepNr));
                    connectingText.setText(LocalizedStrings.getStepContent(activityContext, stepNr));

                    if (stepNr == 2) {
                        IDnowSDK.isLoggingEnabled();
                    }
                }
                iconImage.setVisibility(View.GONE);

                if (step.equals("finishedFace")) {
                    if (!IdentState.cutoutOverlayMode) {
                        bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        // In cutout overlay mode the document cutout replaces the bottom bar once
                        // the face step is done.
                        setOverlayType(PictureType.Document);
                    }
                    EventTracker.trackEvent("Security steps front of ID screen shown", "EVENT_SECURITY_STEPS_FRONT_OF_ID_SCREEN_SHOWN", "FRONT SIDE ID", "Screen", null);

                } else if (step.equals("finishedIdFrontside")) {
                    if (!IdentState.cutoutOverlayMode) {
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        // After the front side is captured, cutout mode hides the cutout overlay,
                        // and the plain layout hides the bottom bar.
                        cameraCutoutOverlay.setVisibility(View.GONE);
                    }

                } else if (step.equals("wiggleDone")) {
                    // After the wiggle step the document cutout or bottom bar is shown again for
                    // the back side.
                    if (IdentState.cutoutOverlayMode) {
                        setOverlayType(PictureType.Document);
                    } else {
                        bottomBar.setVisibility(View.VISIBLE);
                    }

                } else if (step.equals("finishedIdBackside")) {
                    if (!IdentState.cutoutOverlayMode) {
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        cameraCutoutOverlay.setVisibility(View.GONE);
                    }

                } else if (step.equals("finished")) {


                }
                // With agent steps enabled, step 7 shows the title and content stored for step
                // number 99 instead of its own.
                if (stepNr == 7 && IdentState.agentStepsEnabled) {
                    explanationView.setTextViewExplanationContentText(LocalizedStrings.getStepContent(getApplicationContext(), 99));
                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getStepTitle(getApplicationContext(), 99));
                    IDnowSDK.isLoggingEnabled();
                    setChatVisible(true);
                } else if (stepNr == 8 && IdentState.agentStepsEnabled) {
                    //The signature OverlayGone
                    signatureOverlay.setVisibility(View.GONE);

                    buttonContainer.setVisibility(View.VISIBLE);


                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getString(appContext, "js.mobile.videoident.esign.progress.title", LocalizedStrings.esignProgressTitleDefault));
                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getString(appContext, LocalizedStrings.esignTitleKey, LocalizedStrings.esignTitleDefault));
                    explanationView.setTextViewExplanationContentText("");


                    setChatVisible(true);

                    if (IdentState.cutoutOverlayMode) {
                        if (IdentState.videoIdentPlus) {

                            // The overlay view is not shown while the activity is in
                            // picture-in-picture mode.
                            if (!isInPictureInPictureMode()) {
                                overlayView.setVisibility(View.VISIBLE);
                            }
                            agentLayout2.setVisibility(View.VISIBLE);
                            agentInfoLayout.setVisibility(View.GONE);


                            TextLocalizer.setLocalizedText(LocalizedStrings.agentDescDefault, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", counterText);
                            TextLocalizer.setLocalizedText(LocalizedStrings.successMessageDefault, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.message.success", connectingText);

                            agentInfoLayout2.setVisibility(View.GONE);

                            agentVideoLayout.setVisibility(View.GONE);
                            hintPanel.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }


                } else if (stepNr == 25) {
                    explanationView.setTextViewExplanationContentText(IdentState.customStepContent);
                    explanationView.setTextViewExplanationTitleText(IdentState.customStepTitle);
                    iconImage.setVisibility(View.GONE);
                    setChatVisible(false);

                } else {
                    // This else branch is reached with stepNr 7 only when agentStepsEnabled is
                    // false. INVISIBLE rather than GONE keeps the title's layout space while an
                    // empty custom title is hidden.
                    if (stepNr == 7 && IdentState.customStepTitle.equals("")) {
                        explanationView.setExplanationTitleVisibility(View.INVISIBLE);
                    } else {
                        explanationView.setExplanationTitleVisibility(View.VISIBLE);
                    }
                    explanationView.setTextViewExplanationContentText(LocalizedStrings.getStepContent(getApplicationContext(), stepNr));
                    explanationView.setTextViewExplanationTitleText(LocalizedStrings.getStepTitle(getApplicationContext(), stepNr));
                    IDnowSDK.isLoggingEnabled();
                    setChatVisible(true);
                    // Only the generic branch clears contractVisible; the numbered branches leave
                    // it unchanged.
                    contractVisible = false;
                }
                // updateViews runs after every step, whichever branch was taken.
                updateViews();
            }
        });
    }

    public void postWebViewUpdate(final WebView webView, final Activities_VideoLiveStreamActivity_Super context) {
        // View.post defers loading the contract until the WebView's UI-thread queue runs it, so
        // the caller's thread is never used for it.
        webView.post(() -> loadContractPage(webView, context));
    }

    // Widgets and other UI-Elements
    public LottieAnimationView idleAnimation2;
    public TextView captionText2;
    public TextView captionText3;

    // Buttons for dialogs
    public Button registerContractButton;
    public Button cancelButton2;
    public EditText editTextInput2;

    // Dialog elements for registration
    public TextView registerHead;
    public TextView labelText;
    public EditText emailField2;
    public EditText _editTextInput4;
    public Button forgotAbortButton;

    /**
     * Validates the register dialog's email and phone and hands them to the session manager.
     * Checks run in this order: email present, phone present, email format, phone format. Only the
     * first failure is shown as an error dialog.
     */
    public final void submitContact(Context context, WebView webView, Dialog browserDialog, View v){
        // validate input fields
        // check if text field is in *** state
        if (!TextFieldUtils.containsText(_editTextInput4, "***")) {
            SdkSettings.phoneNumber = _editTextInput4.getText().toString();
        }
        // check if text field is in *** state
        if (!TextFieldUtils.containsText(emailField2, "***")) {
            SdkSettings.email = emailField2.getText().toString();
        }

        // check if text field is in *** state
        if (!TextFieldUtils.containsText(_editTextInput4, "***")) {
            SdkSettings.phoneNumber = _editTextInput4.getText().toString();
        }

        String messageKey = null;
        if (SdkSettings.email.equals("")) {
            messageKey = "js.signing.email.presence";
        } else if (SdkSettings.phoneNumber.equals("")) {
            messageKey = "js.signing.mobilenumber.presence";
        } else {
            String emailAddress = SdkSettings.email.toString();
            String emailPattern = "^[a-zA-Z0-9_+&*-]+(?:\\."
                    + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
                    + "A-Z]{2,7}$";
            Pattern emailPatternMethod = Pattern.compile(emailPattern);
            Matcher matcher = emailPatternMethod.matcher(emailAddress);
            if (!matcher.matches()) {
                messageKey = "js.signing.email.format";
            } else if (!SdkSettings.phoneNumber.startsWith("+") || !SdkSettings.phoneNumber.substring(1).matches("[0-9]+")) {
                messageKey = "js.signing.mobilenumber.format";
            } else {
                ContactInformation contactInformation = new ContactInformation(SdkSettings.email, SdkSettings.phoneNumber);
                // The contract path is used only when a contract session is active and a contract
                // URL is set. Otherwise the contact is registered on its own.
                if ((SdkSettings.contractSessionActive) && !(SdkSettings.contractUrl.equals(""))) {
                    if (sessionManager == null) sessionManager = new SessionManager(context.getApplicationContext());
                    sessionManager.submitWithContract(
                            context,
                            _editTextInput4.getText().toString(),
                            abortRequested,
                            webView,
                            contactInformation,
                            browserDialog
                    );
                } else {
                    // The manager is created on first use, from the application context rather
                    // than the activity.
                    if (sessionManager == null) {
                        // Requires the passed context to be this activity type, or the cast throws
                        // ClassCastException.
                        Activities_VideoLiveStreamActivity_Super activity = (Activities_VideoLiveStreamActivity_Super) context;
                        Context applicationContext = activity.getApplicationContext();
                        sessionManager = new SessionManager(applicationContext);
                    }
                    sessionManager.registerContact(context, contactInformation, browserDialog, webView, abortRequested);
                }
                // The error dialog below is reached only when some check failed and messageKey is
                // set.
                return;
            }
        }

        // show dialog for invalid input field entry
        DialogHelper.showInputErrorDialog(context, messageKey);
    }

    /**
     * Moves the chat button between the top and bottom holders. This does nothing unless chat is
     * enabled and the holder exists. A View can have only one parent, so it is detached from both
     * holders before addView, which would otherwise throw IllegalStateException.
     */
    public void setChatVisible(boolean visible){
        if (IDnowSDK.enableChat) {

            if (chatButtonHolder != null) {
                try {
                    buttonHolderTop.removeView(chatButtonHolder);
                    } catch (Exception e) {
                    // Detach failures are caught, so the move continues. Each one is sent to the
                    // event log at both ERROR and INFO level.
                    e.getMessage();
                    if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
                    }
                }
                try {
                    buttonHolderBottom.removeView(chatButtonHolder);
                } catch (Exception e) {
                    e.getMessage();
                    if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);
                        EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
                    }
                }

                // Showing moves the button to the bottom holder at once. Hiding moves it to the
                // top holder only after 500 ms.
                if (visible) {

                    try {
                        buttonHolderTop.removeView(chatButtonHolder);
                    } catch (Exception e) {
                        e.getMessage();
                        if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);
                            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
                        }
                    }
                    buttonHolderBottom.addView(chatButtonHolder);
                    } else {

                        // new Handler() binds to the calling thread's Looper, so this method must
                        // run on a thread that has one, normally the main thread.
                        new Handler().postDelayed(new Runnable() {

                            public void run() {
                                try {
                                    buttonHolderBottom.removeView(chatButtonHolder);
                                } catch (Exception e) {
                                    e.getMessage();
                                    if (IDnowSDK.isLoggingEnabled().getClass() != null) {
                                        EventLogBroadcaster.sendLogEvent(getApplicationContext(), ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);
                                        EventLogBroadcaster.sendLogEvent(getApplicationContext(), ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
                                    }
                                }
                                buttonHolderTop.addView(chatButtonHolder);

                            }

                        }, 500L);

                    }
            }
        }
    }

    /**
     * Loads the contract into the WebView, hides the loading progress views, and shows the
     * contract text and buffer views unless the contract view is disabled.
     */
    public final void loadContractPage(WebView webView, Activities_VideoLiveStreamActivity_Super activity) {
        // finally load the page
        webView.loadUrl(SdkSettings.contractUrl);
        webView.setWebViewClient(new WebViewUrlOverrideClient(this));
        if (!SdkSettings.contractViewDisabled) {
            signatureOverlay.setShowContractTextViewVisible(true);
            signatureOverlay.setBufferViewVisible(true);
        }
        activity.signatureOverlay.setBackgroundViewVisibility(false);
        activity.signatureOverlay.setProgressBarLoadingContractVisible(false);
        activity.signatureOverlay.setProgressBarHeadlineVisible(false);
        activity.signatureOverlay.setProgressBarDescriptionVisible(false);
    }

    /**
     * Binds the forgot-password dialog. "Continue" ends this screen with result code 3 and returns
     * to the check screen or the entry activity. "Abort" only closes the dialog.
     */
    public void setupForgotPasswordDialog(Dialog dialog, Context context){
        agentDescriptionText = (TextView) dialog.findViewById(R.id.headlineForgotPassword);
        forgotInstruction = (TextView) dialog.findViewById(R.id.instructionForgotPassword);
        cancelButton2 = (Button) dialog.findViewById(R.id.confirmForgotPassword);
        forgotAbortButton = (Button) dialog.findViewById(R.id.abortForgotPassword);

        // The branding flag selects the drawable set. The same choice appears in the update and
        // register dialogs.
        if (IDnowSDK.getNewBrand()){
            cancelButton2.setBackgroundResource(R.drawable.rounded_background_orange);
            forgotAbortButton.setBackgroundResource(R.drawable.rounded_background_grey);
        } else {
            cancelButton2.setBackgroundResource(R.drawable.rounded_button_orange);
            forgotAbortButton.setBackgroundResource(R.drawable.rounded_cornor_gray);
        }

        agentDescriptionText.setText(LocalizedStrings.getString(this, "js.signing.accountForgot.headline", null));
        forgotInstruction.setText(LocalizedStrings.getString(this, "js.signing.accountForgot.instruction", null));
        cancelButton2.setText(LocalizedStrings.getString(this, "js.signing.accountForgot.btn.continueWithIdentification", null));
        forgotAbortButton.setText(LocalizedStrings.getString(this, "js.signing.abort", null));

        cancelButton2.setOnClickListener(view -> {

            dialog.dismiss();

            SdkSettings.continueWithIdentification = true;

            Intent goHomeIntent;
            if (IDnowSDK.isShowVideoOverviewCheck(context)) {
                goHomeIntent = new Intent(context, IDnowSDK.getCheckScreenActivity());
            } else {
                goHomeIntent = new Intent(context, Activities_EntryActivity.class);
            }
            goHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Result code 3 is reported to the SDK, delivered with this intent and set as the
            // activity result before the activity finishes.
            IDnowSDK.updateResultCode(3);
            IDnowSDK.getInstance().deliverResult(3, getIntent());
            setResult(3, getIntent());

            clearIdentificationState();

            finishAndRemoveTask();

            // The entry screen is restarted unless suppressEntryRestart is set. An overridden
            // entry activity forces the restart either way.
            if ((!SdkSettings.suppressEntryRestart) || (IDnowSDK.getOverrideEntryActivity())) {
                context.startActivity(goHomeIntent);
            }

            // The suppression applies to one pass only and is cleared after each use.
            SdkSettings.suppressEntryRestart = false;

        });

        forgotAbortButton.setOnClickListener(view -> {

            dialog.dismiss();
        });

    }

    /**
     * Binds the phone-only update dialog. Confirm validates the number, updates it through the
     * session manager and then opens the contract.
     */
    public void setupUpdateDialog(Dialog dialog, Context context, Dialog browserDialog, WebView webView){
        TextView headline = (TextView) dialog.findViewById(R.id.headlineUpdate);
        TextView instruction = (TextView) dialog.findViewById(R.id.instructionUpdate);
        EditText phoneNumber = (EditText) dialog.findViewById(R.id.phoneUpdate);
        Button confirm = (Button) dialog.findViewById(R.id.confirmUpdate);
        Button cancel = (Button) dialog.findViewById(R.id.abortUpdate);
        Button showContractTextView = (Button) dialog.findViewById(R.id.
                showContractTextViewUpdate);

        LocalizedButtonBinder.setLocalizedText(
                LocalizedStrings.contractCount,
                context,
                "js.signature.check.contract",
                showContractTextView
        );
        TextView registrationLink = (TextView) dialog.findViewById(R.id.continueIDnowAccount);

        if (IDnowSDK.getNewBrand()) {
            phoneNumber.setBackgroundResource(R.drawable.background_rounded_grey);
            confirm.setBackgroundResource(R.drawable.rounded_background_orange);
            cancel.setBackgroundResource(R.drawable.rounded_background_grey);

        } else {
            phoneNumber.setBackgroundResource(R.drawable.rounded_border_edittext);
            confirm.setBackgroundResource(R.drawable.rounded_button_orange);
            cancel.setBackgroundResource(R.drawable.rounded_cornor_gray);
        }

        headline.setText(LocalizedStrings.getString(this, "js.signing.accountForgot.headline",
                null
        ));

        instruction.setText(LocalizedStrings.getString(this,
                "js.signing.accountInformation.hint.noRegistration",
                null));

        confirm.setText(LocalizedStrings.getString(this, "js.signing.continue",
                null));
        cancel.setText(LocalizedStrings.getString(this, "js.signing.abort",
                null));

        // The number is masked only when masking is on and a stored number exists. Otherwise the
        // initial number is shown in plain text.
        if ((SdkSettings.maskStoredContactData) && (!SdkSettings.storedPhoneNumber.equals(""))) {
            setupInputField(phoneNumber, "PHONE");
        } else {
            phoneNumber.setText(SdkSettings.initialPhoneNumber);
        }

        phoneNumber.setHint(LocalizedStrings.getString(this, "js.signing.accountInformation.help.phone", null));
        registrationLink.setText(LocalizedStrings.getString(this, "js.signing.accountInformation.createAccount.link", null));

        if (SdkSettings.contractViewDisabled) {
            showContractTextView.setVisibility(View.GONE);
        }

        // Lets the user read the contract before confirming. Signing and
        // continue-with-identification are cleared, and the back button is tagged "UPDATE",
        // matching this dialog. The register dialog passes "REGISTER".
        showContractTextView.setOnClickListener(view -> {
            dialog.dismiss();

            SdkSettings.signingInProgress = false;
            SdkSettings.continueWithIdentification = false;

                    Activities_VideoLiveStreamActivity_Super videoLiveStreamActivity = (Activities_VideoLiveStreamActivity_Super) context;
                    videoLiveStreamActivity.signatureOverlay.setBackgroundViewColor(Color.TRANSPARENT);
                    videoLiveStreamActivity.setupBackButton("UPDATE");
                }
        );
        registrationLink.setOnClickListener(view -> {
            dialog.dismiss();
            DialogHelper.showWebFlowDialog(context, "REGISTER", dialog, webView);
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showDeclineConfirmDialog(context, dialog);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            // Same view changes as loadContractPage, but applied to the overlay of the activity
            // passed as context.
            public final void openContract(Context context, WebView webView) {
                SdkSettings.signingInProgress = true;
                Activities_VideoLiveStreamActivity_Super videoLiveStreamActivity = (Activities_VideoLiveStreamActivity_Super) context;
                videoLiveStreamActivity.signatureOverlay.setBackgroundViewVisibility(false);
                videoLiveStreamActivity.signatureOverlay.setProgressBarLoadingContractVisible(false);
                videoLiveStreamActivity.signatureOverlay.setProgressBarHeadlineVisible(false);
                videoLiveStreamActivity.signatureOverlay.setProgressBarDescriptionVisible(false);
                if (!SdkSettings.contractViewDisabled) {
                    videoLiveStreamActivity.signatureOverlay.setShowContractTextViewVisible(true);
                    videoLiveStreamActivity.signatureOverlay.setBufferViewVisible(true);
                }
                webView.loadUrl(SdkSettings.contractUrl);
                webView.setWebViewClient(new WebViewUrlOverrideClient(Activities_VideoLiveStreamActivity_Super.this));
            }

            @Override
            public void onClick(View view) {
                // check if text field is in *** state

                if (!TextFieldUtils.containsText(phoneNumber, "***")) {
                    SdkSettings.phoneNumber = phoneNumber.getText().toString();
                }

                String messageKey = null;
                String phoneNumberString = SdkSettings.phoneNumber;

                String substring = "";
                // This guard keeps substring(1) from being called on an empty string.
                if (phoneNumberString != null && !phoneNumberString.isEmpty()) {
                    substring = phoneNumberString.substring(1);
                }

                if (phoneNumberString.equals("")) {
                    messageKey = "js.signing.mobilenumber.presence";
                } else if (!phoneNumberString.startsWith("+") || !substring.matches("[0-9]+")) {
                    messageKey = "js.signing.mobilenumber.format";
                } else {
                    // The loading overlay is shown before the update request starts.
                    SdkSettings.signingInProgress = true;

                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(true);
                    ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(true);

                    // The callback posts openContract to the WebView's thread, so the contract
                    // loads on the UI thread after the update reports back.
                    TransferCallback transferCallbackPassThrough = () -> webView.post(() -> openContract(context, webView));
                    if (sessionManager == null) {
                        Context applicationContext = context.getApplicationContext();
                        sessionManager = new SessionManager(applicationContext);
                    }
                    sessionManager.updatePhoneNumber(context, phoneNumberString, dialog, transferCallbackPassThrough);

                    // When the update-failed flag is set, signing is cleared and every overlay
                    // part shown above is hidden again.
                    if (SdkSettings.phoneUpdateFailed) {
                        SdkSettings.signingInProgress = false;
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBackgroundViewVisibility(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setShowContractTextViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setBufferViewVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarLoadingContractVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarHeadlineVisible(false);
                        ((Activities_VideoLiveStreamActivity_Super) context).signatureOverlay.setProgressBarDescriptionVisible(false);
                    }

                    // The input error dialog below is shown only when validation failed.
                    return;
                }

                DialogHelper.showInputErrorDialog(context, messageKey);
            }});
    }

    /**
     * Binds the registration dialog for email and phone. Each setup first resets both values to
     * their initial ones, so edits from an earlier attempt are dropped.
     */
    public void setupRegisterDialog(Dialog dialog, Context context, WebView webView){
        SdkSettings.email = SdkSettings.initialEmail;
        SdkSettings.phoneNumber = SdkSettings.initialPhoneNumber;

        registerHead = (TextView) dialog.findViewById(R.id.headlineReg);
        labelText = (TextView) dialog.findViewById(R.id.instructionReg);
        heading = (TextView) dialog.findViewById(R.id.noRegistrationReg);
        // INVISIBLE rather than GONE, so the hidden link still takes up its layout space.
        heading.setVisibility(SdkSettings.hideNoRegistrationLink ? View.INVISIBLE : View.VISIBLE);
        registerHint = (TextView) dialog.findViewById(R.id.hintReg);
        emailField2 = (EditText) dialog.findViewById(R.id.emailReg);
        _editTextInput4 = (EditText) dialog.findViewById(R.id.mobilePhoneReg);
        registerConfirmButton = (Button) dialog.findViewById(R.id.confirmReg);
        abortButton = (Button) dialog.findViewById(R.id.abortReg);
        registerContractButton = (Button) dialog.findViewById(R.id.
                showContractTextViewRegister);
        // The contract count is passed as the argument of the localized button text.
        registerContractButton.setText(LocalizedStrings.getString(context,
                "js.signature.check.contract",
                LocalizedStrings.contractCount));

        if (IDnowSDK.getNewBrand()) {
            emailField2.setBackgroundResource(R.drawable.background_rounded_grey);
            _editTextInput4.setBackgroundResource(R.drawable.background_rounded_grey);
            registerConfirmButton.setBackgroundResource(R.drawable.rounded_background_orange);
            abortButton.setBackgroundResource(R.drawable.rounded_background_grey);
        } else {
            emailField2.setBackgroundResource(R.drawable.rounded_border_edittext);
            _editTextInput4.setBackgroundResource(R.drawable.rounded_border_edittext);
            registerConfirmButton.setBackgroundResource(R.drawable.rounded_button_orange);
            abortButton.setBackgroundResource(R.drawable.rounded_cornor_gray);
        }

        registerHead.setText(LocalizedStrings.getString(this, "js.signing.accountInformation.headline",
                null
        ));

        labelText.setText(LocalizedStrings.getString(this, "js.signing.accountInformation.instruction",
                null
        ));

        registerHint.setText(LocalizedStrings.getString(this, "js.signing.accountInformation.hint",
                null
        ));

        heading.setText(LocalizedStrings.getString(this,
                "js.signing.accountInformation.noRegistration.link",
                null));

        registerConfirmButton.setText(LocalizedStrings.getString(this, "js.signing.continue",
                null));
        abortButton.setText(LocalizedStrings.getString(this, "js.signing.abort",
        null));

        // The email is masked when masking is on and any stored email exists, even an empty one.
        // The phone below needs a non-empty stored number.
        if ((SdkSettings.maskStoredContactData) && (SdkSettings.storedEmail != null)) {
            setupInputField(emailField2, "EMAIL");
        } else {
            emailField2.setText(SdkSettings.initialEmail);
        }
        if ((SdkSettings.maskStoredContactData) && (!SdkSettings.storedPhoneNumber.equals(""))) {
            setupInputField(_editTextInput4, "PHONE");
        } else {
            _editTextInput4.setText(SdkSettings.initialPhoneNumber);
        }

        emailField2.setHint(LocalizedStrings.getString(this, "js.signing.accountInformation.help.email", null));
        _editTextInput4.setHint(LocalizedStrings.getString(this, "js.signing.accountInformation.help.phone", null));

        if (SdkSettings.contractViewDisabled) {
            registerContractButton.setVisibility(View.GONE);
        }

        registerContractButton.setOnClickListener(view -> {
            dialog.dismiss();
            SdkSettings.signingInProgress = false;
            SdkSettings.continueWithIdentification = false;
            Activities_VideoLiveStreamActivity_Super videoLiveStreamActivity = (Activities_VideoLiveStreamActivity_Super) context;
            videoLiveStreamActivity.signatureOverlay.setBackgroundViewColor(Color.TRANSPARENT);
            videoLiveStreamActivity.setupBackButton("REGISTER");
        });

        // The no-registration link records the choice, then cancels rather than dismisses, so any
        // cancel listener runs. It then opens the "UPDATE" web flow.
        heading.setOnClickListener(view -> {
            SdkSettings.noRegistrationSelected = true;
            dialog.cancel();
            DialogHelper.showWebFlowDialog(context, "UPDATE", dialog, webView);
        });
        registerConfirmButton.setOnClickListener(view -> submitContact(context, webView, dialog, view));

        abortButton.setOnClickListener(view -> {
            // The aborted dialog type is recorded before the decline confirmation is shown.
            SdkSettings.abortedDialogType = "REGISTER";
            DialogHelper.showDeclineConfirmDialog(context, dialog);

        });
    }

    public RecyclerView countryList;
    public EditText phoneEditText;
    public Button contractButton2;
    public Boolean isUploadingDocuments;
    public int subFlowFace;
    public String TAG;
    public boolean fileReady;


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
                    EventTracker.trackEvent("Waiting list screen shown", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);

                    dataSource = new ErrorInfo(this);

                    ViewGroup parentView = (ViewGroup) findViewById(R.id.mainlayoutFrame);

                    // Stops the wait-screen countdown before the waiting-list view is added over
                    // the main frame.
                    actionItems.hide();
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

    public final void setOverlayStyle(PictureType overlayType) {
        cameraCutoutOverlay.setType(overlayType);

        // Document cutouts get smaller margins on every side than other types, leaving a larger
        // opening for the card.
        if (overlayType == PictureType.Document) {
            cameraCutoutOverlay.setCutoutMargins(0.1f, 0.3f, 0.04f, 0.04f);
        } else {
            cameraCutoutOverlay.setCutoutMargins(0.115f, 0.45f, 0.1f, 0.1f);
        }

        cameraCutoutOverlay.setVisibility(View.VISIBLE);
    }

    public void applyCameraState(Boolean state) {
        ScreenStateHelper.update((ScreenStateHost) this, appContext, state);
    }

    @Override
    public void onScreenStateChanged(boolean active) { cameraActive = active; }

    @Override
    public void onUploadFinished(boolean success) { if (!success) runOnUiThread(() -> onUploadFailed(null)); }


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

                codeInput.setHint(LocalizedStrings.getString(this.getApplicationContext(), "js.mobile.consent.check.email.title", Integer.valueOf(LocalizedStrings.CONSENT_EMAIL_TITLE)));
                codeInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_DESC_4_EMAIL, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.4.email", agentDescText);



                if (SdkSettings.useMaskedContact && SdkSettings.maskedEmail != null) {
                    setupInputField(codeInput, "EMAIL");
                } else {
                    codeInput.setText(SdkSettings.email);

                }

                codeInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else {

                codeInput.setInputType(InputType.TYPE_CLASS_PHONE);

                codeInput.setHint(LocalizedStrings.getString(this.getApplicationContext(), "js.mobile.consent.check.phone.number.title", Integer.valueOf(LocalizedStrings.PHONE_NUMBER_TITLE)));
                TextLocalizer.setLocalizedText(LocalizedStrings.PHONE_NUMBER_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.4", agentDescText);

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


                    boolean emailFormatInvalid = emailRequired && SdkSettings.emailRequired && DialogHelper.validateNotEmpty(codeInput, true, LocalizedStrings.getString(getApplicationContext(), "js.errors.email.format", LocalizedStrings.INVALID_FORMAT));

                    // The phone check runs only when email is not being checked and a phone number
                    // is required.
                    boolean phoneRequired = !emailRequired && SdkSettings.phoneNumberRequired;
                    boolean phoneFormatInvalid = phoneRequired && DialogHelper.validateNotEmpty(codeInput, true, LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.invalid.phone.number", LocalizedStrings.INVALID_FORMAT));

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
            TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_DESC_6, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", agentDescText);

            connectingText.setVisibility(View.VISIBLE);
            TextLocalizer.setLocalizedText(LocalizedStrings.PROGRESS_DESCRIPTION, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.progress.description", agentDescText);
        } else {
            cameraControlsLayout.setVisibility(View.VISIBLE);
            agentInfoLayout2.setVisibility(View.VISIBLE);
            agentVideoLayout.setVisibility(View.VISIBLE);
            if (!SdkSettings.showStepAnimation) {
                animationView.setVisibility(View.GONE);

                // Without the step animation, a passport shows "2" in the counter and any other
                // document shows "3".
                if (SdkSettings.documentType == CaptureTypes.DocumentType.passport) {
                    counterText.setText("2");
                } else {
                    counterText.setText("3");
                }
            }
            overlayView.setVisibility(View.GONE);

        }
    }

    public void uploadImage(byte[] imageData, @NonNull CaptureTypes.Step identType) {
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
        padding_text.setText(LocalizedStrings.getString(this.getApplicationContext(), "js.mobile.ident.iamge.processing", Integer.valueOf(LocalizedStrings.IMAGE_PROCESSING)));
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
    public void showCaptureState(CaptureTypes.Step faceOrId, Boolean isInActionState) {
        if (isDestroyed()){
            return;
        }
        updateCaptureViews();

        if (!isInActionState) {
            actionLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);

            loadingAnimation2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The capture type is recorded globally before taking the picture, so later
                    // callbacks know what is being captured.
                    CaptureTypes.Step face = faceOrId;
                    SdkSettings.captureType = face;

                    if (!SdkSettings.captureType.equals(CaptureTypes.Step.face) && !SdkSettings.captureType.equals(CaptureTypes.Step.idbackside) && SdkSettings.captureType.equals(CaptureTypes.Step.idfrontside)) {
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

            if (faceOrId.equals(CaptureTypes.Step.face)) {
                TextLocalizer.setLocalizedText(LocalizedStrings.SELFIE_DESC_2, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.selfie.desc.2", agentDescText);
            } else {
                TextLocalizer.setLocalizedText(LocalizedStrings.IMAGE_DESC, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.image.desc", agentDescText);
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

                    if (SdkSettings.captureType.equals(CaptureTypes.Step.face)) {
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
                CaptureTypes.Step identType = faceOrId;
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

    private static final String ACTIVE_DOC_IMAGE = "animate_id_back_hand_zoom.json";
    private static final String DOC_IMAGE = "animate_id_front_hand_zoom.json";
    private static final String FACE_IMAGE = "animate_selfie_blink.json";
    public ImageView logoImage;
    public TextView stepTitleText;
    public TextView stepDescText;
    public LinearLayout stepIndicatorLayout;
    public LinearLayout stepIndicatorLayout2;
    public LottieAnimationView loadingAnimation2;
    public TextView titleText2;
    public boolean isConnected;
    public WebView webView2;
    public Button primaryButton;
    public ArrayList<SpannableString> spannableTexts;
    public TextView labelText2;
    public RelativeLayout containerLayout;
    public View contentView;
    public RelativeLayout containerLayout2;
    public Button secondaryButton;
    public LottieAnimationView progressAnimation;
    public ESignatureOverlayView eSignatureOverlay;
    public FrameLayout previewFrame;
    public long firstTimestamp = 0L;
    public long secondTimestamp = 0L;
    public long thirdTimestamp = 0L;
    public boolean isCapturing = false;
    public final int maxAttempts2;

    /**
     * Switches the shared capture screen to the given step: visibility, step counter, localized
     * texts, overlay animation and camera state. Calls after the activity is destroyed do nothing,
     * so no view is touched then.
     */
    public void showStep(CaptureTypes.Step method, boolean forceDocumentBorderTracking) {
        if(isDestroyed()){
            return;
        }
        prepareStepScreen();
        cameraContainer2.setVisibility(View.VISIBLE);
        backCameraLayout.setVisibility(View.GONE);
        if (method.equals(CaptureTypes.Step.idfrontside)) {
            counterText.setText("1");
            idleAnimation.setVisibility(View.GONE);
            connectingAnimation.setVisibility(View.GONE);
            tertiaryAnimation.setVisibility(View.GONE);
            agentInfoLayout2.setVisibility(View.GONE);
            agentVideoLayout.setVisibility(View.VISIBLE);
            hintPanel.setVisibility(View.VISIBLE);
            // The bottom bar is shown on document steps only when the extra step is enabled. The
            // face step always shows it.
            if (!de.valvidex.sdk.SdkSettings.extraStepEnabled)
                bottomLayout.setVisibility(View.GONE);
            else
                bottomLayout.setVisibility(View.VISIBLE);

            TextLocalizer.setLocalizedText(LocalizedStrings.frontTitleId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.front.title", titleText2);
            TextLocalizer.setLocalizedText(LocalizedStrings.frontDescId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.front.desc", agentDescText);

            loadingAnimation2.setEnabled(false);
            DialogHelper.setTintedLottieAnimation(Color.parseColor(getResources().getString(R.color.primaryVariantColor)), loadingAnimation2, "Primary");

            loadingAnimation2.setAlpha(0.5f);

            setOverlayType(PictureType.Document);
            cameraCutoutOverlay.showAnimation(DOC_IMAGE,1.085f);
            // Each step chains a different callback after its overlay animation: front uses
            // enableAnimationOnResume, back enableAnimationOnStart, face enableAnimationOnPause.
            cameraCutoutOverlay.playAnimationThen(this::enableAnimationOnResume);
            showCaptureState(method, forceDocumentBorderTracking);
        } else if (method.equals(CaptureTypes.Step.idbackside)) {
            overlayLayout.setBackgroundDrawable(null);
            // Only Error is caught here, so a RuntimeException from startPreview still propagates.
            // previewRunning is set only when startPreview returned.
            try {
                if (camera != null) {
                    camera.startPreview();
                    previewRunning = true;
                }
            } catch (Error e) {
                IDnowSDK.isLoggingEnabled();
            }
            idleAnimation.setVisibility(View.VISIBLE);
            connectingAnimation.setVisibility(View.GONE);
            tertiaryAnimation.setVisibility(View.GONE);
            agentInfoLayout2.setVisibility(View.GONE);
            agentVideoLayout.setVisibility(View.GONE);
            hintPanel.setVisibility(View.VISIBLE);
            if (!de.valvidex.sdk.SdkSettings.extraStepEnabled)
                bottomLayout.setVisibility(View.GONE);
            else
                bottomLayout.setVisibility(View.VISIBLE);

            counterText.setText("2");

            TextLocalizer.setLocalizedText(LocalizedStrings.backTitleId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.back.title", titleText2);
            TextLocalizer.setLocalizedText(LocalizedStrings.backDescId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.back.desc", agentDescText);

            loadingAnimation2.setEnabled(false);
            DialogHelper.setTintedLottieAnimation(Color.parseColor(getResources().getString(R.color.primaryVariantColor)), loadingAnimation2, "Primary");

            loadingAnimation2.setAlpha(0.5f);

            setOverlayType(PictureType.Document);
            cameraCutoutOverlay.showAnimation(ACTIVE_DOC_IMAGE,1.085f);
            cameraCutoutOverlay.playAnimationThen(this::enableAnimationOnStart);
            showCaptureState(method, forceDocumentBorderTracking);
        } else if (method.equals(CaptureTypes.Step.face)) {
            overlayLayout.setBackgroundDrawable(null);
            openCamera();
            idleAnimation.setVisibility(View.VISIBLE);
            connectingAnimation.setVisibility(View.VISIBLE);
            tertiaryAnimation.setVisibility(View.GONE);
            agentInfoLayout2.setVisibility(View.GONE);
            agentVideoLayout.setVisibility(View.GONE);
            hintPanel.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            counterText.setText("3");
            TextLocalizer.setLocalizedText(LocalizedStrings.selfieTitleId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.selfie.title", titleText2);
            TextLocalizer.setLocalizedText(LocalizedStrings.selfieDescId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.selfie.desc.1", agentDescText);

            loadingAnimation2.setEnabled(false);
            DialogHelper.setTintedLottieAnimation(Color.parseColor(getResources().getString(R.color.primaryVariantColor)), loadingAnimation2, "Primary");

            loadingAnimation2.setAlpha(0.5f);
            setOverlayType(PictureType.Selfie);
            DimensionReader dimensionReader = new DimensionReader(this);
            // The selfie animation scale comes from a dimension resource, so it can differ per
            // screen configuration. Document animations use the fixed 1.085.
            final float scale = dimensionReader.readFloatResource(R.dimen.conference_screen_selfie_animation_scale);
            cameraCutoutOverlay.showAnimation(FACE_IMAGE, scale);
            cameraCutoutOverlay.playAnimationThen(this::enableAnimationOnPause);
            showCaptureState(method, forceDocumentBorderTracking);
        } else if (method.equals(CaptureTypes.Step.agent)) {
            // isPaused is set as soon as the agent step starts, before any waiting-list check.
            isPaused = true;
            EventTracker.trackEvent("Waiting for an agent screen shown", "EVENT_WAITING_FOR_AN_AGENT_SCREEN_SHOWN", "Waiting for an agent", "Screen", null);
            if(de.valvidex.sdk.SdkSettings.waitingSheetEnabled)
            {
                showWaitingBottomSheet();
                // The sheet is built whenever it is enabled, but it is not shown when either
                // context is the agent feedback activity.
                if(!(activityContext instanceof Activities_AgentFeedbackActivity) && !( appContext instanceof Activities_AgentFeedbackActivity))
                {
                    bottomSheet.show();
                }
            }

            loadingAnimation2.setVisibility(View.GONE);
            // Global flag: it stays set after this screen, for any later code that checks it.
            de.valvidex.sdk.SdkSettings.agentStepShown = true;
            if (de.valvidex.sdk.SdkSettings.compactAgentScreen) {
                // The agent step gives up the local camera and hides the cutout overlay before the
                // conference starts.
                releaseCamera();
                cameraCutoutOverlay.setVisibility(View.GONE);
                overlayFrame.setBackgroundColor(Color.TRANSPARENT);
                overlayFrame.setVisibility(View.VISIBLE);
                waitingRoomLayout.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                agentWaitLayout.setVisibility(View.VISIBLE);

                // Only the LiveSwitch subclass starts a conference here. For other subclasses this
                // step only changes the layout.
                if (activityContext instanceof Activities_VideoLiveStreamActivity_LIVESWITCH) {
                    ((Activities_VideoLiveStreamActivity_LIVESWITCH) activityContext).initConference();
                }
                agentLayout2.setVisibility(View.VISIBLE);
                agentInfoLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                connectingText.setVisibility(View.GONE);

                TextLocalizer.setLocalizedText(LocalizedStrings.agentTitleId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", titleText2);
                TextLocalizer.setLocalizedText(LocalizedStrings.agentTitleId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", agentTitleText);
                TextLocalizer.setLocalizedText(LocalizedStrings.agentDescId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.1", agentDescText);

                connectingText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.connecting", LocalizedStrings.connectingId));

                // The preferences are read again on every agent step, so values written while the
                // screen was away are seen. When nothing is stored, the defaults false and
                // "nothing" are used.
                waitingPrefs = getApplicationContext().getSharedPreferences("waiting", 0); // 0 - for private mode
                de.valvidex.sdk.SdkSettings.receiveWaiting = waitingPrefs.getBoolean("receiveWaiting", false);
                de.valvidex.sdk.SdkSettings.receiveToken = waitingPrefs.getString("receiveToken", "nothing");

                // The "waiting" text (desc.3) is shown when the waiting list is off, or when the
                // stored notification belongs to this very transaction. Otherwise the regular
                // agent text is shown and the waiting list may be scheduled.
                if ((!de.valvidex.sdk.SdkSettings.waitingListEnabled || (de.valvidex.sdk.SdkSettings.receiveWaiting && IDnowSDK.getTransactionToken().equals(de.valvidex.sdk.SdkSettings.receiveToken)))) {
                    String t = LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.3", LocalizedStrings.agentWaitDescId);
                    agentDescText.setText(t);
                }
                else
                {
                    agentDescText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.1", LocalizedStrings.agentDescId));
                    // True once at least waitingListDelaySeconds have passed since startTime. For
                    // example, with a delay of 30 and startTime at T, it becomes true from T +
                    // 30000 ms on.
                    boolean showRegularDelay = System.currentTimeMillis()-(de.valvidex.sdk.SdkSettings.waitingListDelaySeconds*1000) >= startTime;
                    // The waiting list is offered only if it is enabled, not suppressed, reachable
                    // by push token or SMS, and the chat is hidden, or if it is forced. It also
                    // needs the delay to have passed, the queue position to have reached the
                    // threshold, or the forced flag.
                    if ((de.valvidex.sdk.SdkSettings.waitingListEnabled && !de.valvidex.sdk.SdkSettings.waitingListSuppressed && (de.valvidex.sdk.SdkSettings.pushToken != null || de.valvidex.sdk.SdkSettings.notificationChannel.equals("SMS")) && !chatVisible) || IDnowSDK.isForcedWaitingList()){
                        if (showRegularDelay || de.valvidex.sdk.SdkSettings.queuePosition>=de.valvidex.sdk.SdkSettings.queueThreshold || IDnowSDK.isForcedWaitingList()) {
                            IDnowSDK.isLoggingEnabled();
                            de.valvidex.sdk.SdkSettings.currentScreen = "WAITING SCREEN";

                            IDnowSDK.isLoggingEnabled();
                            isPaused = true;
                            // The waiting-list view appears a further waitingListDelaySeconds
                            // after this step, even when showRegularDelay was already true. The
                            // no-argument Handler binds to the calling thread's Looper, so
                            // showStep must run on a Looper thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setupVipWaitingListView();
                                    EventTracker.trackEvent("Waiting list screen shown", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);
                                }
                            }, de.valvidex.sdk.SdkSettings.waitingListDelaySeconds * 1000);
                        }
                    }
                }
            } else {
                releaseCamera();
                cameraCutoutOverlay.setVisibility(View.GONE);
                overlayFrame.setBackgroundColor(Color.TRANSPARENT);
                overlayFrame.setVisibility(View.VISIBLE);
                waitingRoomLayout.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                agentWaitLayout.setVisibility(View.VISIBLE);

                if (activityContext instanceof Activities_VideoLiveStreamActivity_LIVESWITCH) {
                    ((Activities_VideoLiveStreamActivity_LIVESWITCH) activityContext).initConference();
                }
                idleAnimation.setVisibility(View.VISIBLE);
                connectingAnimation.setVisibility(View.VISIBLE);
                if(!de.valvidex.sdk.SdkSettings.extraStepEnabled)
                    tertiaryAnimation.setVisibility(View.GONE);
                else
                    tertiaryAnimation.setVisibility(View.VISIBLE);
                agentInfoLayout2.setVisibility(View.GONE);
                agentVideoLayout.setVisibility(View.GONE);
                hintPanel.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // The agent step number depends on the flow. It is 2 for a passport and 3 for
                // other documents, and the extra step adds one (3 or 4).
                if(!de.valvidex.sdk.SdkSettings.extraStepEnabled) {
                    if(de.valvidex.sdk.SdkSettings.documentType == CaptureTypes.DocumentType.passport){
                        counterText.setText("2");
                        messageText.setText("2");
                    }else{
                        counterText.setText("3");
                        messageText.setText("3");
                    }
                }else {
                    if(de.valvidex.sdk.SdkSettings.documentType == CaptureTypes.DocumentType.passport) {
                        counterText.setText("3");
                        messageText.setText("3");
                    }
                    else {
                        counterText.setText("4");
                        messageText.setText("4");
                    }
                }

                titleText2.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", LocalizedStrings.agentTitleId));

                waitingPrefs = getApplicationContext().getSharedPreferences("waiting", 0); // 0 - for private mode
                de.valvidex.sdk.SdkSettings.receiveWaiting = waitingPrefs.getBoolean("receiveWaiting", false);
                de.valvidex.sdk.SdkSettings.receiveToken = waitingPrefs.getString("receiveToken", "nothing");

                if ((!de.valvidex.sdk.SdkSettings.waitingListEnabled || (de.valvidex.sdk.SdkSettings.receiveWaiting && IDnowSDK.getTransactionToken().equals(de.valvidex.sdk.SdkSettings.receiveToken)))) {
                    TextLocalizer.setLocalizedText(LocalizedStrings.agentWaitDescId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.3", agentDescText);
                }
                else
                {
                    agentDescText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.1", LocalizedStrings.agentDescId));
                    boolean showRegularDelay = System.currentTimeMillis()-(de.valvidex.sdk.SdkSettings.waitingListDelaySeconds*1000) >= startTime;
                    // Unlike the compact branch, this one also honours skipWaitingList before
                    // offering the waiting list.
                    if ((de.valvidex.sdk.SdkSettings.waitingListEnabled&& !de.valvidex.sdk.SdkSettings.skipWaitingList && !de.valvidex.sdk.SdkSettings.waitingListSuppressed && (de.valvidex.sdk.SdkSettings.pushToken != null || de.valvidex.sdk.SdkSettings.notificationChannel.equals("SMS")) && !chatVisible) || IDnowSDK.isForcedWaitingList()){
                        if (showRegularDelay || de.valvidex.sdk.SdkSettings.queuePosition>=de.valvidex.sdk.SdkSettings.queueThreshold || IDnowSDK.isForcedWaitingList()) {
                            IDnowSDK.isLoggingEnabled();
                            de.valvidex.sdk.SdkSettings.currentScreen = "WAITING SCREEN";
                            isPaused = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setupVipWaitingListView();
                                    EventTracker.trackEvent("Waiting list screen shown", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);
                                }
                            }, de.valvidex.sdk.SdkSettings.waitingListDelaySeconds * 1000);
                        }
                    }
                }
                actionLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on each showStep call. Any touch asks the camera to autofocus,
        // and the event is not consumed.
        cameraContainer2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!de.valvidex.sdk.SdkSettings.currentStep.equals(CaptureTypes.Step.idfrontside) && !de.valvidex.sdk.SdkSettings.currentStep.equals(CaptureTypes.Step.idbackside)) {
                    de.valvidex.sdk.SdkSettings.currentStep.equals(CaptureTypes.Step.face);
                }
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                        }
                    });
                } catch (RuntimeException e) {
                }
                return false;
            }
        });
    }

    /**
     * Records whether a countdown is running together with the overlay visibility, so both are set
     * in one call.
     */
    public void setOverlayVisibility(int visibility, boolean isCountdownActive) {
        this.overlayView.setVisibility(visibility);
        this.isCountdownActive = isCountdownActive;
    }

    /**
     * Stores the image and token in fields and starts an upload only when none is in flight.
     * pendingResult is the in-flight flag: true while a task runs, set back to false by the upload
     * callback or when starting the task throws. pendingResult must be non-null here, because it
     * is both the lock and unboxed in the test.
     */
    public void uploadImage(byte[] imageBytes, String sessionToken){
        this.imageBytes = imageBytes;
        this.sessionToken = sessionToken;
        synchronized (pendingResult) {
            if(pendingResult){
                IDnowSDK.isLoggingEnabled();
            }else {
                pendingResult = true;
                try{
                    new ExecuteTask().execute("");
                }catch (Exception e){
                    EventLogBroadcaster.sendLogEvent(this,"Unable to upload image : "+e.getMessage(), LogLevel.ERROR.value);
                    IDnowSDK.isLoggingEnabled();
                    pendingResult = false;
                }
            }
        }
    }

    public TextView accountHintView;
    public View bannerView;
    public boolean flagSet = false;
    public long accumulatedTime = 0L;
    public long resumeMillis = 0L;
    public int errorCount = 0;
    public long lastUpdateMillis = 0L;
    public long elapsedMillis2 = 0L;
    public long lastCheckMillis = 0L;
    public int rotationDegrees;
    public String deviceManufacturer;
    public String deviceModel;
    public final String identTitle;
    public boolean isTimerRunning;
    public boolean ignoreTimer;
    public Runnable resumeAction;

    // Shows the reused capture for the given step, then continues with the next available one.
    public final void showCapturedImage(final File file, final CaptureTypes.Step type) {
        // Each call waits 2000 ms before showing its image, and the steps chain front, then back,
        // then face. A full set therefore appears about 2 s, 4 s and 6 s after the first call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap myBitmap = null;
                try {
                    myBitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    IDnowSDK.isLoggingEnabled().getClass();
                }
                // The face step overrides this angle with 270 unless the device is both an LGE and
                // a Nexus 5X. Other steps always use the corrected 90.
                int angle = ImageUtils.correctRotation(90);

                if (type.equals(CaptureTypes.Step.face)) {
                    if (!deviceManufacturer.contains("LGE") || !deviceModel.contains("Nexus 5X")) {
                        angle = 270;
                    }
                    Bitmap bitmap = ImageUtils.rotateBitmap(myBitmap, angle);
                    myBitmap = bitmap;
                } else {
                    Bitmap bitmap = ImageUtils.rotateBitmap(myBitmap, angle);
                    // Keeps only the top half of the rotated document image. A 1920x1080 result
                    // becomes 1920x540.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                    myBitmap = bitmap;
                }

                if (type.equals(CaptureTypes.Step.idfrontside)) {
                    showScaledBitmap(myBitmap, dotsAnimation);
                    dotsAnimation.playAnimation();
                    frontStatusAnimation.setAnimation("static_checkbox_round.json");
                    frontStatusAnimation.playAnimation();
                    TextLocalizer.setLocalizedText(LocalizedStrings.reuseDoneId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.done", frontStatusText);
                    // Chaining returns early, so the continue button and caption colour further
                    // down are set only by the last step of the chain.
                    if (backImageFile != null) {
                        showCapturedImage(backImageFile, CaptureTypes.Step.idbackside);
                        return;
                    } else if (faceImageFile != null) {
                        backStatusAnimation.setAnimation("static_error.json");
                        backStatusAnimation.playAnimation();
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                        showCapturedImage(faceImageFile, CaptureTypes.Step.face);
                        // The back side is missing while a face capture still exists. The flag
                        // records that the reused set is incomplete.
                        SdkSettings.missingFiles = true;
                        return;
                    } else {
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);
                        backStatusAnimation.setAnimation("static_error.json");
                        backStatusAnimation.playAnimation();
                        faceStatusAnimation.setAnimation("static_error.json");
                        faceStatusAnimation.playAnimation();
                    }
                } else if (type.equals(CaptureTypes.Step.idbackside)) {
                    showScaledBitmap(myBitmap, backImageAnimation);
                    backImageAnimation.playAnimation();
                    backStatusAnimation.setAnimation("static_checkbox_round.json");
                    backStatusAnimation.playAnimation();
                    TextLocalizer.setLocalizedText(LocalizedStrings.reuseDoneId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.done", backStatusText);
                    if (faceImageFile != null) {
                        showCapturedImage(faceImageFile, CaptureTypes.Step.face);
                        return;
                    } else {
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);
                        faceStatusAnimation.setAnimation("static_error.json");
                        faceStatusAnimation.playAnimation();
                    }
                } else if (type.equals(CaptureTypes.Step.face)) {
                    showScaledBitmap(myBitmap, faceImageAnimation);
                    faceImageAnimation.playAnimation();
                    faceStatusAnimation.setAnimation("static_checkbox_round.json");
                    faceStatusAnimation.playAnimation();
                    TextLocalizer.setLocalizedText(LocalizedStrings.reuseDoneId, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.done", faceStatusText);
                } else {
                    // An unhandled step type leaves the continue button hidden.
                    return;
                }
                continueButton.setVisibility(View.VISIBLE);
                captionText3.setTextColor(getResources().getColor(R.color.primaryColor));
            }
        }, 2000);
    }

    /**
     * The message is always stored. With the chat open, the list is refreshed in place. Otherwise
     * the message is shown as a toast, and the badge counts it.
     */
    public void addChatMessage(final ChatMessage m) {
        this.chatMessages.add(m);
        if (this.chatLayout != null && this.chatLayout.getVisibility() == View.VISIBLE) {
            if (this.chatListView != null && this.chatAdapter != null) {
                this.chatAdapter.notifyDataSetChanged();
                refreshChatList();
            }
            return;
        }
        Toast toast = Toast.makeText(this, m.getMessage(), Toast.LENGTH_LONG);
        toast.setGravity(17, 0, 0);
        toast.show();
        // retryCount works as the unread-message count on chat badge. Nothing in this method
        // resets it.
        this.retryCount += 1;
        this.chatBadgeText.setText(this.retryCount + "");
        cameraContainer.setVisibility(View.VISIBLE);
        applyTintedDrawable(chatIcon, true, R.drawable.ic_chat_black);
    }

    /**
     * A null profile is ignored. The work runs on the UI thread because it updates
     * explanationView.
     */
    public final void updateQueueStatus(final ApplicantProfile profile) {
        if (profile != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Queue text is updated only while attemptCount is 0.
                    if (attemptCount == 0) {
                        if (profile.getDocument() != null) {

                            String pos_wait_loggingMessage = String.format("positionInQueue: %d - waitingTime: %d - isPositionInitializedByResponse: %b"
                                    , profile.getDocument().getPositionInQueue(), profile.getDocument().getWaitingTime(), profile.getDocument().isPositionInitializedByResponse());
                            IDnowSDK.isLoggingEnabled().getClass();
                            IDnowSDK.isLoggingEnabled().getClass();

                            if (profile.getDocument().isPositionInitializedByResponse()) {
                                // The waiting time is taken from the first initialized response
                                // only. Later values do not replace it.
                                if (SdkSettings.waitingTime == -1) {
                                    SdkSettings.waitingTime = profile.getDocument().getWaitingTime();
                                }
                                // The queue position is only ever lowered. A reported 5 after a
                                // stored 3 is ignored, and a reported 2 replaces it.
                                if (SdkSettings.queuePosition == -1 || profile.getDocument().getPositionInQueue() < SdkSettings.queuePosition) {
                                    SdkSettings.queuePosition = profile.getDocument().getPositionInQueue();
                                }
                                // Text is shown only once both values have moved off -1.
                                if (SdkSettings.waitingTime != -1 && SdkSettings.queuePosition != -1) {
                                    explanationView.setTextViewExplanationContentText(KeyboardUtils.formatQueueText(Activities_VideoLiveStreamActivity_Super.this, SdkSettings.queuePosition, SdkSettings.waitingTime));
                                }

                            } else {
                                IDnowSDK.isLoggingEnabled().getClass();
                            }

                        } else {
                            IDnowSDK.isLoggingEnabled().getClass();
                            // No document in the profile yet, so the generic connecting text is
                            // shown instead of a queue position.
                            explanationView.setTextViewExplanationContentText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.connecting", LocalizedStrings.connectingId));
                        }
                    }
                }
            });
        }
    }

    public Activities_VideoLiveStreamActivity_Super() {
        maxAttempts2 = 10000;
        retryCount = 0;
        lastStep = 0;
        pendingResult = Boolean.FALSE;
        chatMessages = new ArrayList<>();
        emailRequired = false;
        rotationDegrees = 90;
        cameraFacing = 0;
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        identTitle = "VIDEO IDENT +";
        fileReady = false;
        pendingMessage = "";
        previewRunning = false;
        currentAction = "";
        frontImageFile = null;
        backImageFile = null;
        faceImageFile = null;
        documentName = "";
        backImagePath = "";
        documentType = "";
        errorDialog = null;
        maxAttempts = 0;
        cameraStarted = false;
        isCountdownFinished = false;
        // The duration is read from SdkSettings once, when the activity object is created.
        maxDurationMillis = SdkSettings.defaultDurationMillis;
        isFinished = false;
        isTimerRunning = false;
        onCaptureDone = new Runnable() {
            @Override
            public void run() {
                // This loop repeats every 5 s while flagSet is true. Once flagSet is cleared, the
                // next pass does nothing and stops rescheduling.
                if (flagSet) {
                    long now = SystemClock.uptimeMillis();
                    elapsedMillis = now - startTime2;
                    resumeMillis = accumulatedTime + elapsedMillis;
                    // Only the seconds part of the total elapsed time is kept. For example, 75000
                    // ms gives 75 s, which becomes 15, so the value wraps every minute.
                    errorCount = (int) (resumeMillis / 1000) % 60;

                    IDnowSDK.isLoggingEnabled().getClass();
                    if (SdkSettings.autoStopEnabled) {
                        final int errorRetry = errorCount;
                        // This fires once per full interval beyond those already counted. With
                        // intervalSeconds 10 and intervalCount 1, it fires when the seconds value
                        // reaches 20.
                        if (errorRetry - SdkSettings.intervalSeconds * SdkSettings.intervalCount >= SdkSettings.intervalSeconds) {
                            SdkSettings.intervalCount++;
                            accumulatedTime = errorRetry;
                            errorCount = 0;
                        }
                        // The interval counter resets when it hits the limit. The error dialog
                        // appears only if an abort was requested, and the retry is handed to
                        // onFinish.
                        if (SdkSettings.intervalCount == SdkSettings.maxIntervals) {
                            IDnowSDK.isLoggingEnabled().getClass();
                            SdkSettings.intervalCount = 0;
                            if (abortRequested) {
                                DialogHelper.showVideoErrorDialog(appContext, true, onFinish);
                                handler.removeCallbacks(onCaptureDone);
                                flagSet = false;
                            }
                        }
                    } else {
                        // Without auto-stop, a single threshold on the seconds value decides when
                        // the error dialog appears.
                        if (errorCount >= SdkSettings.thresholdSeconds) {
                            if (flagSet) {
                                if (abortRequested) {
                                    DialogHelper.showVideoErrorDialog(appContext, true, onFinish);
                                    handler.removeCallbacks(onCaptureDone);
                                    flagSet = false;
                                }
                            }
                        }
                    }
                    handler.postDelayed(this, 5000);
                }
            }
        };
        onRetry = new Runnable() {
            @Override
            public void run() {
                // Polling starts only when there is no extra data and an abort was requested.
                if (getExtraData() == null && abortRequested) {
                    lastUpdateMillis = SystemClock.uptimeMillis();
                    handler.postDelayed(onCancel, 0);
                    progressBar.setVisibility(View.VISIBLE);
                    // The post above has zero delay, but it still runs on a later loop pass. When
                    // this runs on the handler's thread, contractViewed is already true by the
                    // time onCancel checks it.
                    contractViewed = true;
                }
            }
        };
        onCancel = new Runnable() {
            @Override
            public void run() {
                if (contractViewed) {
                    final long now = SystemClock.uptimeMillis();
                    elapsedTime = now - lastUpdateMillis;
                    lastCheckMillis = elapsedMillis2 + elapsedTime;
                    // Same seconds-within-the-minute reduction as in onCaptureDone. For example,
                    // 61000 ms gives 1.
                    int updates = (int) (lastCheckMillis / 1000) % 60;

                    IDnowSDK.isLoggingEnabled().getClass();
                    if (updates >= SdkSettings.thresholdSeconds) {
                        if (contractViewed) {
                            if (abortRequested) {
                                // The dialog's retry action is onRetry, which restarts this same
                                // polling when the conditions still hold.
                                DialogHelper.showVideoErrorDialog(appContext, true, onRetry);
                            }
                            handler.removeCallbacks(onCancel);
                            contractViewed = false;
                        }
                    }
                    // This loop repeats every 3 s until contractViewed is cleared.
                    handler.postDelayed(this, 3000);
                }
            }
        };
        onFinish = new Runnable() {
            @Override
            public void run() {
                // With auto-stop on, the connection listener starts on a new thread and the timer
                // path below is skipped. Any exception it throws is only logged.
                if (SdkSettings.autoStopEnabled) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startConnectionListener(true);
                            } catch (final Exception e) {
                                IDnowSDK.isLoggingEnabled().getClass();
                            }
                        }
                    });
                    thread.start();
                    return;
                }
                if (abortRequested) {
                    startTimer();
                    // The start time is taken before onCaptureDone is posted, so the first elapsed
                    // value begins near zero.
                    startTime2 = SystemClock.uptimeMillis();
                    handler.postDelayed(onCaptureDone, 0);
                    progressBar.setVisibility(View.VISIBLE);
                    // The flag is set after the zero-delay post. When this runs on the handler's
                    // thread, the posted loop sees flagSet true on its first pass.
                    flagSet = true;
                }
            }
        };
        ignoreTimer = false;
        // Passes errorCallback to sessionManager when the dismiss action runs.
        dismissAction = () -> sessionManager.notifyCallback(errorCallback);
        resumeAction = new Runnable() {
            public final void onPrepared() {
                bottomBar.setVisibility(View.GONE);
                startTimer();
            }

            @Override
            public void run() {
                // The bottom bar is hidden and the timer started only after sessionManager reports
                // that preparation is done.
                sessionManager.prepare(appContext, this::onPrepared);
            }
        };
    }

    public EditText passwordField;
    public RelativeLayout cancelButtonContainer;
    public ImageView frontCameraCheck;
    public TextView counterCurrentText;
    public TextView footerText2;
    public LottieAnimationView animationView2;
    public TextView countdownText3;
    public LinearLayout bottomLayout2;
    public boolean notMounted = false;
    public boolean dialogShown = false;
    public boolean countdownRunning;
    public boolean serviceBound;

    public abstract void setupContent();

    public void setupToggleButtons() {
        // The front camera starts selected. The Boolean tag on each check icon holds its selected
        // state and must match the icon set below.
        frontCameraCheck.setTag(Boolean.TRUE);
        backCameraCheck.setTag(Boolean.FALSE);

        DialogHelper.setCheckIcon(frontCameraCheck, true);
        DialogHelper.setCheckIcon(backCameraCheck, false);

        // Each toggle's listener is given the opposite toggle.
        frontCameraToggle.setOnClickListener(new ToggleClickListener(backCameraToggle));

        backCameraToggle.setOnClickListener(new ToggleClickListener(frontCameraToggle));

        // Each toggle carries its own check icon as its tag, tying the row to that state.
        frontCameraToggle.setTag(frontCameraCheck);
        backCameraToggle.setTag(backCameraCheck);
    }

    public Boolean hasCachedFiles() {
        File dir = new File(getFilesDir() + "/IDnow");
        // Any directory that can be listed, even an empty one, yields TRUE. null means the path is
        // missing or not a directory.
        if (dir.listFiles() != null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public final void updateConnectionExplanation() {
        // Once a dialog is shown, this does nothing and schedules no polling.
        if (dialogShown) return;

        // -1/-1 and 0/0 both mean there are no queue figures, so the generic connecting text is
        // shown. Any other pair, including mixed ones like -1/0, gets the waiting text.
        if ((SdkSettings.waitingTime == -1 && SdkSettings.queuePosition == -1) ||
                (SdkSettings.waitingTime == 0 && SdkSettings.queuePosition == 0)) {
            IDnowSDK.isLoggingEnabled().getClass();
            String connectingText = LocalizedStrings.getString(this.getApplicationContext(), "js.mobile.connecting", LocalizedStrings.connectingFallback);
            explanationView.setTextViewExplanationContentText(connectingText);

            // With a forced waiting list, title and content stay hidden. The title text set below
            // does not change that visibility.
            if (IDnowSDK.isForcedWaitingList()) {
                explanationView.setExplanationTitleVisibility(View.GONE);
                explanationView.setTextViewExplanationContentVisibility(false);
            }
        } else {
            IDnowSDK.isLoggingEnabled().getClass();
            String waitingText = KeyboardUtils.getWaitingText(this, SdkSettings.queuePosition, SdkSettings.waitingTime);
            explanationView.setTextViewExplanationContentText(waitingText);
        }

        String titleText = LocalizedStrings.getExplanationTitle(this, 0);
        explanationView.setTextViewExplanationTitleText(titleText);
        IDnowSDK.isLoggingEnabled().getClass();

        schedulePeriodicUpdate();
    }

    public abstract int getLayoutResId();

    public void restartCountdown() {
        startCountdown();
    }

    public String getStringSetting() {
        String setting = KeyboardUtils.readSetting(SdkSettings.stringSetting);
        // A missing setting is returned as an empty string, so callers never get null.
        if (setting == null) {
            return "";
        }
        return setting;
    }

    public void showWaitingExplanation() {
        if (holdActive) {
            updateScreenState(1);
            explanationView.setTextViewExplanationContentText(LocalizedStrings.getExplanationContent(this, 1));
            explanationView.setTextViewExplanationTitleText(LocalizedStrings.getExplanationTitle(this, 1));
        }
        // isPaused is cleared even when holdActive is false.
        isPaused = false;
    }

    public String getStoredPreference() {
        String prefString = KeyboardUtils.readPreference(SdkSettings.storedPreference);
        // A missing preference is returned as an empty string, so callers never get null.
        if (prefString == null) {
            return "";
        }
        return prefString;
    }

    public void bindForegroundService() {
        Intent serviceIntent = new Intent(this, IDnowForegroundService.class);
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int audioPermission = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        // 0 is PackageManager.PERMISSION_GRANTED. Both camera and microphone must be granted,
        // otherwise nothing is bound or started.
        if (cameraPermission == 0 && audioPermission == 0) {
            // Binding goes through the application context, and unbindService below must use the
            // same context.
            Context context = this.appContext.getApplicationContext();
            // Bind first so the foreground service is only started once it is available
            context.bindService(serviceIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    // The service is started in the foreground only when the binder is a
                    // ServiceBinder with a live service. Otherwise the binding is just released.
                    if (binder instanceof ServiceBinder && ((ServiceBinder) binder).getService() != null) {
                        try {
                            Activities_VideoLiveStreamActivity_Super.this.startForegroundService(serviceIntent);
                        } catch (Exception e) {
                            return;
                        }
                    }
                    context.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, BIND_AUTO_CREATE);
        } else {
            IDnowSDK.isLoggingEnabled().getClass();
        }
    }

    public Object getExtraData() {
        return null;
    }

    public void startCountdown() {
        long durationMs = maxDurationMillis;
        long tickInterval = 1000L; // 1 second
        // Ticks once per second for maxDurationMillis. onFinish swaps the countdown views for the
        // delayed message.
        countdownTimer = new CountDownTimer(durationMs, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is written back on every tick, so restartCountdown resumes from
                // the remaining time rather than the full duration. resetCountdown restores the
                // full value.
                maxDurationMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                bottomLayout2.setVisibility(View.GONE);
                delayedMessageText.setVisibility(View.VISIBLE);
                countdownLabel.setVisibility(View.GONE);
                countdownHint.setVisibility(View.GONE);
                isCountdownFinished = true;
            }
        };
        countdownTimer.start();
        countdownRunning = true;
    }

    public final void endSession() {
        stopStream();
        finishSession();
    }

    public final void stopForegroundService() {
        stopService(new Intent(this, IDnowForegroundService.class));
    }

    // Polls the waiting list every 10 seconds while requested and no attempt has been made
    public final void schedulePeriodicUpdate() {
        final Handler handler = new Handler();
        // The first poll runs immediately. new Handler() binds to the calling thread's Looper, so
        // this needs a thread that has one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectWaitingList(null, null, false);
                // Reposting stops once abortRequested is false or attemptCount is non-zero.
                // connectWaitingList still runs on that final pass.
                if (!abortRequested || attemptCount != 0) {
                    return;
                }
                handler.postDelayed(this, 10000L);
            }
        });
    }

    public void resetCountdown() {
        // Requires startCountdown to have run first, since countdownTimer is dereferenced without
        // a check.
        countdownTimer.cancel();
        maxDurationMillis = SdkSettings.countdownDurationMillis;
        countdownRunning = false;
    }

    public final void showBottomButtonHolder() {
        buttonHolderTop.setVisibility(View.GONE);
        View view = buttonHolderBottom;
        // Only the bottom holder is null-checked. The top holder is always hidden.
        if (view != null && !SdkSettings.hideBottomButtons) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void openCamera() {
        if (isContractRequired()) {
            // This is set before opening, so it is TRUE even when Camera.open fails.
            SdkSettings.cameraOpened = Boolean.TRUE;
            try {
                // Any earlier camera is released before opening. Only Error is caught here, so an
                // Exception from releaseCamera propagates.
                releaseCamera();
            } catch (Error e) {
                IDnowSDK.isLoggingEnabled().getClass();
            }

            try {
                camera = Camera.open(DialogHelper.findBackCameraId());
            } catch (Exception e) {
                IDnowSDK.isLoggingEnabled().getClass();
                DialogHelper.showCameraErrorDialog(activityContext);
            }

            // If opening failed, return with previewRunning unchanged and no parameters touched.
            if (camera == null) {
                return;
            }

            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFrameRate(60);
            parameters.setPreviewSize(1920, 1080);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            // Preview is stopped so that orientation and preview surface are applied while idle.
            // startPreview at the end restarts it.
            camera.stopPreview();

            // On the LGE Nexus 5X the display orientation is derived from the front camera and the display rotation
            if (deviceManufacturer.contains("LGE") && deviceModel.contains("Nexus 5X")) {
                // The orientation is computed from the first front-facing camera found here, not
                // from the id opened above.
                int cameraId = -1;
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int index = 0; index < numberOfCameras; index++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(index, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = index;
                        break;
                    }
                }

                Camera.CameraInfo cameraInfo2 = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo2);
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;

                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }

                int correctedOrientation;
                if (cameraInfo2.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The front camera is mirrored, so the sum is inverted. Sensor orientation 270
                    // with display rotation 0 gives (270+0)%360 = 270, then (360-270)%360 = 90.
                    correctedOrientation = (cameraInfo2.orientation + degrees) % 360;
                    correctedOrientation = (360 - correctedOrientation) % 360;
                    // Only the front-facing result is stored in the settings. The back-facing
                    // branch leaves frontCameraOrientation untouched.
                    SdkSettings.frontCameraOrientation = correctedOrientation;
                } else {
                    // For the back camera, sensor orientation 90 with display rotation 90 gives
                    // (90-90+360)%360 = 0. Adding 360 keeps the result non-negative before the
                    // modulo.
                    correctedOrientation = (cameraInfo2.orientation - degrees + 360) % 360;
                }

                try {
                    camera.setDisplayOrientation(correctedOrientation);
                } catch (RuntimeException e) {
                    IDnowSDK.isLoggingEnabled().getClass();
                }

            } else {
                try {
                    // All other devices use a fixed portrait rotation of 90 degrees.
                    camera.setDisplayOrientation(90);
                } catch (RuntimeException e) {
                    IDnowSDK.isLoggingEnabled().getClass();
                }
            }

            try {
                camera.setPreviewDisplay(previewHolder);
            } catch (IOException e) {
                IDnowSDK.isLoggingEnabled().getClass();
            }

            camera.startPreview();
            previewRunning = true;
        }
    }

    public final void returnToEntry() {
        bottomBar.setVisibility(View.GONE);
        carryOnTransaction();
    }

    public void showErrorDialog() {
        errorDialog = createErrorDialog(errorDialog);
        onErrorDialogShown();
    }

    public void dismissBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    public final void buildChecklistViews() {
        // This is replaced by an empty list on each call. One checkbox row per checklist entry is
        // added to the signature overlay, in list order.
        imageViews = new ArrayList<>();
        for (SpannableString text : checklistTexts) {
            // Inflating with a null root means the layout params of the row's XML root are not
            // applied.
            View view = LayoutInflater.from(appContext).inflate(R.layout.view_checkbox_element, null);
            ImageView checkMark = (ImageView) view.findViewById(R.id.eSigningCheckMark);
            DialogHelper.setCheckIcon(checkMark, false);
            // The Boolean tag holds the checked state and must match the unchecked icon set above.
            checkMark.setTag(Boolean.FALSE);
            TextView textView = (TextView) view.findViewById(R.id.eSigningCheckTextView);
            textView.setClickable(true);
            textView.setText(text);
            // LinkMovementMethod makes link spans in the text clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setLinkTextColor(getResources().getColor(R.color.link));
            view.setOnClickListener(new CheckMarkClickListener());
            view.setPadding(DialogHelper.dpToPx(appContext, 8), DialogHelper.dpToPx(appContext, 8), DialogHelper.dpToPx(appContext, 8),
                    DialogHelper.dpToPx(appContext, 8));
            signatureOverlay.addCheckboxView(view);
        }
    }

    public void releaseResources() {
        if (actionItems != null) {
            actionItems.hide();
        }
        if (dataSource != null) {
            dataSource.stop();
        }
    }

    public void bindKillNotificationService() {
        // Skipped while the camera is active.
        if (cameraActive) {
            return;
        }
        serviceConnection = new ServiceConnection() {
            @Override
            @TargetApi(16)
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This cast assumes the bound service returns a KillNotificationBinder. Any other
                // binder throws ClassCastException.
                Util_KillNotificationService.KillNotificationBinder binder =
                        (Util_KillNotificationService.KillNotificationBinder) service;
                binder.service.startService(new Intent(appContext, Util_KillNotificationService.class));
                notificationBuilder = new Notification.Builder(appContext)
                        .setContentTitle(explanationView.getExplanationTitleText())
                        .setContentText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.notif.content", LocalizedStrings.notificationContentFallback))
                        .setSmallIcon(R.drawable.action_activate_flash)
                        .setOngoing(true);
                Intent launchIntent = new Intent(appContext, Activities_VideoLiveStreamActivity_LIVESWITCH.class);
                // Set flags so user gets navigated directly to this activity
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // FLAG_IMMUTABLE is required from Android 12 on. FLAG_ONE_SHOT lets the
                // notification open the activity once, and FLAG_UPDATE_CURRENT refreshes an
                // existing intent with request code 0.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        appContext,
                        0,
                        launchIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

                KeyboardUtils.getPendingTimer(appContext).cancel();

                notificationBuilder.setContentIntent(pendingIntent);
                // The fixed id means each connection replaces the earlier notification instead of
                // stacking a new one.
                notificationManager.notify(1010101013, notificationBuilder.build());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // A failing bindService is logged instead of crashing the activity, and serviceBound
            // is then not set.
            bindService(new Intent(this, Util_KillNotificationService.class),
                    serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
        } catch (Exception e) {
            IDnowSDK.isLoggingEnabled().getClass();
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
        }
    }

    public void showStreamView() {
        connectingWithAgentText.setVisibility(View.GONE);
        animationView2.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    public void updateTimerText() {
        long total = maxDurationMillis;
        // Example: 125000 ms gives 2 minutes and 5 seconds, shown as ": 2:05".
        long minutes = total / 60000L;
        long seconds = (total % 60000L) / 1000L;

        StringBuilder timeString = new StringBuilder();
        timeString.append(minutes).append(":");
        // Single-digit seconds are zero-padded, so 65000 ms shows ": 1:05".
        if (seconds < 10) {
            timeString.append("0");
        }
        timeString.append(seconds);
        countdownText3.setText(": " + timeString.toString());
    }

    public RelativeLayout identCodeByEmailContainer;
    public RelativeLayout identCodeBySmsContainer;
    public ImageView emailCheckBox;
    public TextView hintText2;
    public boolean flagSet2 = false;
    public ResultListener eSigningCallback;
    public boolean finished = false;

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

            chatEditText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.chat.enter.msg", LocalizedStrings.chatEnterMessage));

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
                            LocalizedStrings.getString(getApplicationContext(), "js.mobile.chat.send.msg.failure", LocalizedStrings.chatSendFailure),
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

                    dialogBuilder.setTitle(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.esign.dialog.title", LocalizedStrings.esignDialogTitle));
                    dialogBuilder.setMessage(message);

                    String ok = LocalizedStrings.getString(getApplicationContext(), "js.mobile.common.ok", LocalizedStrings.commonOk);

                    dialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int wichButton) {
                            result.confirm();
                        }
                    });

                    String cancel = LocalizedStrings.getString(getApplicationContext(), "js.mobile.common.cancel", LocalizedStrings.commonCancel);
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
        DialogHelper.setTintedLottieAnimation(Color.parseColor(
                getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");

        loadingAnimation2.setAlpha(1.0f);
        return null;
    }

    public final Unit enableAnimationOnStart() {
        IDnowSDK.isLoggingEnabled();
        loadingAnimation2.setEnabled(true);
        DialogHelper.setTintedLottieAnimation(Color.parseColor(getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");
        loadingAnimation2.setAlpha(1.0f);
        return null;
    }

    public final Unit enableAnimationOnPause() {
        IDnowSDK.isLoggingEnabled();
        loadingAnimation2.setEnabled(true);

        DialogHelper.setTintedLottieAnimation(Color.parseColor(getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");

        loadingAnimation2.setAlpha(1.0f);
        return null;
    }

    public LottieAnimationView buttonAnimation;
    public TextView amountText;
    public TextView codeText;
    public TextView titleTextView;
    public int maxSteps;



    /**
     * setContentView must come first so that every findViewById below resolves against
     * view_live_stream. Later steps read fields assigned earlier in this method.
     */
    @SuppressLint("CutPasteId")
    public void initViews(){
        setContentView(R.layout.view_live_stream);

        completeIdentificationView = findViewById(R.id.completeIdentificationView);
        signatureOverlay = eSignatureOverLayView = findViewById(R.id.eSignatureOverlayView);


        abortTitleView = findViewById(R.id.feedback_title);
        abortDescView = findViewById(R.id.feedback_desc);

        optionGroup = findViewById(R.id.userAbort_radio);
        continueView = findViewById(R.id.feedback_cancel);
        declineButton = findViewById(R.id.feedback_button);

        extraLayout = findViewById(R.id.rateAgent_view);
        resultPanel = findViewById(R.id.userAbort_view);


        // The feedback screen opens on the rating view, with the abort view hidden.
        extraLayout.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);

        contentView = findViewById(R.id.user_abort_feedback_view);
        feedbackLogo = findViewById(R.id.logo_screen_feedback);
        captionText2 = findViewById(R.id.textViewInsertTanHint);
        extraText = findViewById(R.id.textViewInsertTanHintCode);

        titleText = findViewById(R.id.textViewRetrieveTanInfo);
        subtitleText = findViewById(R.id.textViewRetrieveTanInfoModal);

        progressBar = findViewById(R.id.loadingSpinner);
        // MULTIPLY tints the spinner's indeterminate drawable with the primary color.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primaryColor), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        progressBar2 = findViewById(R.id.progressBarLoading);
        enforcedLayout = findViewById(R.id.explanationContainer);

        iconImage = findViewById(R.id.video_signing_mask);

        buttonHolderBottom = findViewById(R.id.buttonHolderBottom);
        buttonHolderTop = findViewById(R.id.buttonHolderTop);
        chatButtonHolder = findViewById(R.id.chatButtonHolder);


        // showWaitingBottomSheet has to run before bottomSheet.show(). The sheet is not shown when
        // appContext is an Activities_AgentFeedbackActivity.
        if(!SdkSettings.waitingSheetShown && SdkSettings.customWaitingRoom){

                showWaitingBottomSheet();
                if (!(appContext instanceof Activities_AgentFeedbackActivity))
                    bottomSheet.show();

        }


        // SRC_ATOP recolors only the mask's non-transparent pixels.
        int color = appContext.getResources().getColor(R.color.primary);
        iconImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        explanationOverlay = findViewById(R.id.notifyViaPushLowerPanel);
        bannerView = findViewById(R.id.notifyViaPushOKButton);

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupNotifyViaPushPanel();

            }
        });

        counterTextView = (TextView) findViewById(R.id.textEnterIdentCode);
        hintText = (TextView) findViewById(R.id.textRequestIdentCode);


        // Only one pair of TAN views stays in the hierarchy: the half-size pair, or the full-size
        // pair. The other pair is removed from its parent, and that parent must be a FrameLayout,
        // otherwise the cast fails.
        if(!SdkSettings.fullSizeTanViews){
            overlayView2 =  findViewById(R.id.view_insert_tan_half_size);
            overlayView3 =  findViewById(R.id.view_retrieve_tan_half_size);

            // These are height ratios for the half-size views: 0.5 for the retrieve view and 0.7
            // for the insert view.
            setHeightRatio(overlayView3, 0.5);
            setHeightRatio(overlayView2, 0.7);
            View oldView = findViewById(R.id.view_insert_tan);
            FrameLayout parent = (FrameLayout) oldView.getParent();
            parent.removeView(oldView);

            View oldView2 = findViewById(R.id.view_retrieve_tan);
            FrameLayout parent2 = (FrameLayout) oldView2.getParent();
            parent2.removeView(oldView2);
            if(SdkSettings.boldIdentCodeTitles){
                hintText.setTypeface(null, Typeface.BOLD);
                counterTextView.setTypeface(null, Typeface.BOLD);
            }
        }else{
            overlayView2 =  findViewById(R.id.view_insert_tan);
            overlayView3 =  findViewById(R.id.view_retrieve_tan);
            View oldView = findViewById(R.id.view_insert_tan_half_size);
            FrameLayout parent = (FrameLayout) oldView.getParent();
            parent.removeView(oldView);

            View oldView2 = findViewById(R.id.view_retrieve_tan_half_size);
            FrameLayout parent2 = (FrameLayout) oldView2.getParent();
            parent2.removeView(oldView2);
        }

        if (SdkSettings.customRetrieveTanAlpha) {
            // Drawable alpha runs from 0 (transparent) to 255 (opaque), so retrieveTanAlpha has to
            // be in that range.
            overlayView3.getBackground().setAlpha(SdkSettings.retrieveTanAlpha);
        }

        descriptionText = findViewById(R.id.textViewForgotTan);


        cancelButton = findViewById(R.id.buttonRetrieveTan);
        cancelButton.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.request.title", LocalizedStrings.IDENTCODE_REQUEST_BUTTON_TITLE));

        if (IDnowSDK.getNewBrand())
            cancelButton.setBackgroundResource(R.drawable.rounded_background_grey);

        DialogHelper.styleProceedButton(cancelButton);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so a second tap cannot start another request. The
                // only place in this listener that enables it again is the failed-validation
                // branch below.
                cancelButton.setEnabled(false);
                // A field that still contains "***" shows the masked value the user never edited.
                // In that case the original value is written back into the field, and any other
                // text becomes the new email or phone number.
                if (SdkSettings.maskPersonalData) {
                    if (confirmPasswordField != null) {
                        boolean containsText = TextFieldUtils.containsText(confirmPasswordField, "***");
                        if (!containsText) {
                            SdkSettings.email = confirmPasswordField.getText().toString();
                        } else {
                            confirmPasswordField.setText(SdkSettings.originalEmail);
                        }
                    }
                    if (inputField != null) {
                        boolean containsText = TextFieldUtils.containsText(inputField, "***");
                        if (containsText) {
                            inputField.setText(SdkSettings.originalPhoneNumber);
                        } else {
                            SdkSettings.phoneNumber = inputField.getText().toString();
                        }
                    }
                } else {
                    // Without masking, both fields must already be bound, since they are used here
                    // without a null check. The email is compared first, and the phone number is
                    // taken only when the email is unchanged.
                    if (!confirmPasswordField.getText().toString().equals(SdkSettings.email)) {
                        SdkSettings.email = confirmPasswordField.getText().toString();
                    } else if (!inputField.getText().toString().equals(SdkSettings.phoneNumber)) {
                        SdkSettings.phoneNumber = inputField.getText().toString();
                    }
                }

                // The email message is shown when email TAN is the only channel, or when the
                // channel is selectable and email was chosen. Every other case uses the SMS
                // message. In each template the placeholder "xxx" is replaced with the address or
                // number.
                if (SdkSettings.emailTanEnabled && !SdkSettings.emailOrPhoneSelectable) {

                    titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_AGAIN_EMAIL_MESSAGE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.identcode.request.again.email.message", descriptionText);

                } else if (SdkSettings.emailOrPhoneSelectable && SdkSettings.emailTanEnabled && emailRequired) {

                    titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.receive.tan.email.message", LocalizedStrings.RECEIVE_TAN_EMAIL_MESSAGE).replace("xxx", SdkSettings.email));
                    TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_AGAIN_EMAIL_MESSAGE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.identcode.request.again.email.message", descriptionText);
                } else {
                    titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).replace("xxx", SdkSettings.phoneNumber));
                    subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).replace("xxx", SdkSettings.phoneNumber));
                    TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_AGAIN_SMS_MESSAGE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.identcode.request.again.sms.message", descriptionText);
                }

                if (SdkSettings.emailTanEnabled) {

                    // The tag on backCameraCheck must already hold a Boolean, because the cast
                    // unboxes it. This code only ever sets emailRequired to true and never resets
                    // it to false.
                    if ((boolean) backCameraCheck.getTag() == true) {
                        emailRequired = true;
                    }
                }


                // Only the field for the chosen channel is checked: the phone field when
                // emailRequired is false, the email field when it is true. The request goes ahead
                // only when DialogHelper.validateNotEmpty returns false for that field. Otherwise
                // the button is enabled again so the user can correct the input.
                if ((emailRequired ||!DialogHelper.validateNotEmpty(inputField,true, LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.invalid.phone.number",LocalizedStrings.INVALID_PHONE_NUMBER))) && (!emailRequired || !DialogHelper.validateNotEmpty(confirmPasswordField,true,LocalizedStrings.getString(getApplicationContext(), "js.errors.email.format", LocalizedStrings.EMAIL_FORMAT_ERROR)))) {


                    // ignore repeated taps within two seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        IDnowSDK.isLoggingEnabled();
                    } else {
                        KeyboardUtils.hideKeyboard(Activities_VideoLiveStreamActivity_Super.this);
                        requestIdentificationStep();
                    }
                    // The timestamp is refreshed on every tap that passes validation, including
                    // ignored ones. Taps kept less than 2000 ms apart therefore keep extending the
                    // ignore window.
                    lastClickTime = SystemClock.elapsedRealtime();

                }else{
                    cancelButton.setEnabled(true);
            }
            }
        });

        acceptButton = findViewById(R.id.buttonAccept);
        if (IDnowSDK.getNewBrand())
            acceptButton.setBackgroundResource(R.drawable.rounded_background_grey);
        // Accept starts disabled; the text watchers below enable it once text is entered.
        acceptButton.setEnabled(false);
        DialogHelper.styleProceedButton(acceptButton);


        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.TAKE_AGENT_BUTTON_CONFIRM, appContext, "js.mobile.videoidentplus.take.agent.button.confirm", acceptButton);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                if (!DialogHelper.validateNotEmpty(emailField, true, LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.enter.code", LocalizedStrings.TAN_HINT_ENTER_CODE))) {

                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        IDnowSDK.isLoggingEnabled();
                    } else {

                        // The code is read from emailField when this runnable fires, 500 ms after
                        // the tap, not at tap time. The keyboard is also hidden only at that
                        // point.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.hideKeyboard(Activities_VideoLiveStreamActivity_Super.this);
                                sessionManager.submitTan(emailField.getText().toString(), eSigningCallback);

                            }
                        }, 500);




                    }

                    // This is the same 2000 ms debounce as the request button. It updates on every
                    // tap that has a non-empty code, whether or not that tap was ignored.
                    lastClickTime = SystemClock.elapsedRealtime();

                }
            }});

            }
        });


        emailField = findViewById(R.id.editTextInsertTan);
        emailField.setHint(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.enter.code", LocalizedStrings.TAN_HINT_ENTER_CODE));

        if (IDnowSDK.getNewBrand())
            emailField.setBackgroundResource(R.drawable.rounded_background_grey);

        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done action works like tapping accept, but only while acceptButton
                // is enabled, which needs a non-empty code. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboardFrom(Activities_VideoLiveStreamActivity_Super.this, v);
                    v.clearFocus();
                    if(acceptButton.isEnabled())
                    acceptButton.performClick();
                    return true;
                }
                return false;
            }
        });

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Accept is enabled exactly when the code field has at least one character.
                acceptButton.setEnabled(s.length() != 0);
                DialogHelper.styleProceedButton(acceptButton);
            }
        });
        // This is the same view id as hintText, so both fields refer to one TextView. The text set
        // here also replaces whatever was shown through hintText.
        percentLabel = (TextView) findViewById(R.id.textRequestIdentCode);
        TextLocalizer.setLocalizedText(LocalizedStrings.IDENTCODE_REQUEST_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.identcode.request.title", percentLabel);
        footnoteText = (TextView) findViewById(R.id.mobile_number_textview);
        TextLocalizer.setLocalizedText(LocalizedStrings.PHONE_NUMBER_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.identcode.phone.number.title", footnoteText);


        inputField = findViewById(R.id.editTextInsertMobileNr);
        if (confirmPasswordField!= null){ confirmPasswordField.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.phone.number.placeholder", LocalizedStrings.PHONE_NUMBER_PLACEHOLDER)); }


        if (IDnowSDK.getNewBrand())
            inputField.setBackgroundResource(R.drawable.rounded_background_grey);
        // The number is masked only when it is non-empty, and an empty number is shown as it is.
        // SdkSettings.phoneNumber must not be null here.
        inputField.setText(SdkSettings.maskPersonalData && !SdkSettings.phoneNumber.equals("") ? KeyboardUtils.maskPhoneNumber(SdkSettings.phoneNumber) : SdkSettings.phoneNumber);

        // When the number is locked, the field cannot be edited and gets no text watcher.
        if (SdkSettings.phoneNumberLocked) {

            inputField.setEnabled(false);
        } else {
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Editing the phone number also toggles acceptButton, based on the phone
                    // field's length.
                    acceptButton.setEnabled(s.length() != 0);
                    DialogHelper.styleProceedButton(acceptButton);
                }
            });

        }

        TextView infoText = findViewById(R.id.retrieve_tan_content);
        TextView fieldDescription = (TextView) findViewById(R.id.verify_info_textview);

        infoText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.request.message", LocalizedStrings.IDENTCODE_REQUEST_MESSAGE));
        TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_EMAIL_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.identcode.request.email.title", fieldDescription);

        confirmPasswordField = findViewById(R.id.editTextInsertEmail);
        if (IDnowSDK.getNewBrand())
            confirmPasswordField.setBackgroundResource(R.drawable.rounded_background_grey);

        if (SdkSettings.maskPersonalData) {
            confirmPasswordField.setText(KeyboardUtils.maskEmail(SdkSettings.email));
            setupInputField(confirmPasswordField, "EMAIL");

        } else
            confirmPasswordField.setText(SdkSettings.email);


        contentLayout = findViewById(R.id.poweredByView);
        flashAnimation = findViewById(R.id.icon_powered_by);
        flashAnimation.setAnimation("static_logo.json");


        if (IDnowSDK.getShowIDnowLogo()) {
            flashAnimation.setVisibility(View.VISIBLE);
        } else {
            flashAnimation.setVisibility(View.GONE);
        }
        // The layer name "SecondaryVariant" must match a layer in static_logo.json, or no layer is
        // tinted.
        if (SdkSettings.whiteLogo)
            DialogHelper.setTintedLottieAnimation(Color.WHITE, flashAnimation, "SecondaryVariant");
        else
            DialogHelper.setTintedLottieAnimation(R.color.logo_fill, flashAnimation, "SecondaryVariant");
        explanationView = findViewById(R.id.explanationView);

        bottomBar = findViewById(R.id.helperImageContainer);
        bottomBar.setVisibility(View.GONE);

        buttonContainer = findViewById(R.id.subscriberContainer);
        dimLayout = findViewById(R.id.subscriberLayout);
        connectingWithAgentText = findViewById(R.id.connecting_with_agent_text);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.customised.waiting.screen.instruction", connectingWithAgentText);
        animationView2 = findViewById(R.id.spinnerWA);

        animationView2.setAnimation("loading.json");
        // The loading spinner loops until it is hidden or stopped.
        animationView2.setRepeatCount(LottieDrawable.INFINITE);
        animationView2.playAnimation();

        // The padding equals the combined inset types. Returning CONSUMED stops these insets from
        // reaching the view's children.
        ViewCompat.setOnApplyWindowInsetsListener(connectingWithAgentText, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // apply the insets as padding
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // A custom waiting room shows the instruction text and spinner in place of the subscriber
        // container.
        if (SdkSettings.customWaitingRoom && !SdkSettings.hideWaitingText) {
            connectingWithAgentText.setVisibility(View.VISIBLE);
            animationView2.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
        }
        if (SdkSettings.lightGrayBackground)
            buttonContainer.setBackgroundResource(R.color.light_gray);

        // An empty number is never masked; it goes into the template unchanged.
        if (SdkSettings.maskPersonalData && !SdkSettings.phoneNumber.equals("")) {
            titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", getStoredPreference()));
            subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", KeyboardUtils.maskPhoneNumber(SdkSettings.phoneNumber)));
        } else {
            titleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", SdkSettings.phoneNumber));
            subtitleText.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.tan.hint.text.sms", LocalizedStrings.TAN_HINT_TEXT_SMS).
                    replace("xxx", SdkSettings.phoneNumber));
        }
        counterTextView.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoident.identcode.enter.code", LocalizedStrings.IDENTCODE_ENTER_CODE));

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These two checks are not chained. When emailOrPhoneSelectable is false, this
                // block runs and then the phone-number branch of the next if/else runs as well.
                if (!SdkSettings.emailOrPhoneSelectable && SdkSettings.emailTanEnabled) {
                    if (SdkSettings.maskPersonalData && !SdkSettings.email.equals("")) {
                        // Putting "xxx" back in place of the shown address turns the text into the
                        // template again. The subtitle is built from titleText's text, not from
                        // its own.
                        titleText.setText(titleText.getText().toString().replace(getStringSetting(), "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(KeyboardUtils.maskEmail(SdkSettings.email), "xxx"));
                    } else {
                        titleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));

                    }
                }
                if (SdkSettings.emailOrPhoneSelectable && SdkSettings.emailTanEnabled && emailRequired) {
                    if (SdkSettings.maskPersonalData && !SdkSettings.email.equals("")) {
                        titleText.setText(titleText.getText().toString().replace(getStringSetting(), "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(KeyboardUtils.maskEmail(SdkSettings.email), "xxx"));
                    } else {
                        titleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(SdkSettings.email, "xxx"));
                    }

                } else {
                    if (SdkSettings.maskPersonalData && !getStoredPreference().equals("")) {
                        titleText.setText(titleText.getText().toString().replace(getStoredPreference(), "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(KeyboardUtils.maskPhoneNumber(SdkSettings.phoneNumber), "xxx"));
                    } else {
                        titleText.setText(titleText.getText().toString().replace(SdkSettings.phoneNumber, "xxx"));
                        subtitleText.setText(titleText.getText().toString().replace(SdkSettings.phoneNumber, "xxx"));
                    }
                }

                // The retrieve-code view is shown again and the insert-code view and its hints are
                // hidden, so the user can request a new code.
                overlayView3.setVisibility(View.VISIBLE);
                overlayView2.setVisibility(View.GONE);
                extraText.setVisibility(View.GONE);
                captionText2.setVisibility(View.GONE);

            }
        };

        // Half-size views use a button to ask for a new code, while full-size views use a tappable
        // text view. Both share backListener.
        if (!SdkSettings.fullSizeTanViews) {
            actionButton = findViewById(R.id.buttonForgotTan);

            if (IDnowSDK.getNewBrand()) {
                actionButton.setBackgroundResource(R.drawable.rounded_background_white);

            } else
                actionButton.setBackgroundResource(R.drawable.button_border);

            actionButton.setOnClickListener(backListener);

        } else {

            contentText = findViewById(R.id.textViewInsertTan);
            TextLocalizer.setLocalizedText(LocalizedStrings.REQUEST_CODE_AGAIN, IDnowSDK.getInstance(), appContext, "js.mobile.videoident.identcode.request.code.again", contentText);

            contentText.setOnClickListener(backListener);

        }

        waitingRoomLayout = findViewById(R.id.publisherView);
        contractLayout = findViewById(R.id.subscriberView);
        audioOnlyView = findViewById(R.id.audioOnlyView);


        // Returning true swallows every touch on the overlay's content, so the views underneath
        // receive none. The PDF view is also made non-interactive.
        signatureOverlay.setContentViewOnTouchListener((v,event)->true);
        signatureOverlay.getPdfWebView().setInteractionEnabled(false);
        signatureOverlay.getButtonNext().setOnClickListener(view -> advanceContractStep(null));
        signatureOverlay.setOnBackClickListener(view -> setupBackButton((String) null));
        initContractViews();
        createLegalTexts();
        signatureOverlay.setDeclineOnClickListener(view -> declineSigning());
        signatureOverlay.getSignContractView().setTextViewResignOnClickListener(view-> resignContract());

        handleWatermarkVisibility(contentLayout);
        setupEmailPhoneSelection();
        setupChat();

        // With the wait screen enabled, the explanation container and the powered-by area are
        // hidden. The controller then draws its own content into mainlayoutFrame.
        if (SdkSettings.waitScreenEnabled) {
            enforcedLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);

            actionItems = new WaitScreenController(this);
            ViewGroup targetLayout = (ViewGroup) findViewById(R.id.mainlayoutFrame);
            actionItems.show(targetLayout);

        }

        ViewCompat.setOnApplyWindowInsetsListener(dimLayout, (v, insets) -> {
            Insets bars =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // apply the insets as padding
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });


        // If this runs on the UI thread, runOnUiThread executes initLayout at once; otherwise it
        // is posted to the UI thread.
        runOnUiThread(() -> {
                    signatureOverlay.initLayout();
                }
        );

        // The rerouting sheet, the reuse panel and the capture frame are bound last, once the
        // content view above is set.
        initReroutingViews();


    }

    public TextView bodyText;

    public void setupViews() {
        ImageView cbLayout = findViewById(R.id.country_search);
        commentInput = findViewById(R.id.search_text);
        countryList = findViewById(R.id.list_country);
        captureContainer = findViewById(R.id.listFragment);
        subtitleView = findViewById(R.id.id_selection_continue);
        countdownTextView = findViewById(R.id.id_selection_document_title);
        errorHintText = findViewById(R.id.id_selection_title);
        // The layout manager is attached here, before the adapter is set further down.
        countryList.setLayoutManager(new CustomLinearLayoutManager(this));
        alertAnimation = findViewById(R.id.image_error_layout);
        alertTitle = findViewById(R.id.title_error_layout);
        alertDescription = findViewById(R.id.description_error_layout);
        alertButton = findViewById(R.id.button_error_layout);
        checkboxLayout = findViewById(R.id.search_bar_country);
        countriesSearchLayout = findViewById(R.id.layout_countries_search);
        bodyText = findViewById(R.id.id_selection_user_feedback);
        loadingAnimation = findViewById(R.id.used_logo_country_documents);

        TextLocalizer.setLocalizedText(LocalizedStrings.classificationTitle, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.classification.title", bodyText);
        TextLocalizer.setLocalizedText(LocalizedStrings.classificationIdSelection, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.classification.idselection", errorHintText);

        commentInput.setHint(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.search.text", LocalizedStrings.searchText));
        TextLocalizer.setLocalizedText(LocalizedStrings.classificationDocument, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.classification.document", countdownTextView);
        TextLocalizer.setLocalizedText(LocalizedStrings.notListed, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.not.listed", subtitleView);

        loadingAnimation.setAnimation("static_logo.json");

        if (IDnowSDK.getShowIDnowLogo()) {
            loadingAnimation.setVisibility(View.VISIBLE);
            ViewCompat.setOnApplyWindowInsetsListener(loadingAnimation, (v, insets) -> {
                androidx.core.graphics.Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // The top padding is the status bar inset plus 10, so the logo clears the status
                // bar. For example, a top inset of 24 gives a top padding of 34.
                v.setPadding(statusBars.left, statusBars.top + 10, statusBars.right, statusBars.bottom);
                // Returning CONSUMED stops these insets from being passed on to the logo view's
                // children.
                return WindowInsetsCompat.CONSUMED;
            });
        } else loadingAnimation.setVisibility(View.GONE);

        if (SdkSettings.useWhiteLogo) DialogHelper.setTintedLottieAnimation(Color.WHITE, loadingAnimation, "SecondaryVariant");
        else DialogHelper.setTintedLottieAnimation(R.color.logo_fill, loadingAnimation, "SecondaryVariant");


        commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves normal focus and cursor handling to the EditText.
                return false;
            }
        });

        // Error Layout
        if (IDnowSDK.getNewBrand())
            alertButton.setBackgroundResource(R.drawable.rounded_background_orange);
        else
            alertButton.setBackgroundResource(R.drawable.rounded_background_orange_old);

        alertButton.setOnClickListener(v -> {
            // The start-call flag is cleared before retrying so that a new call can be issued. If
            // activityContext is not an ErrorRetryListener, the click only clears the flag.
            IDnowSDK.getInstance().setStartCallIssued(false);
            if (activityContext instanceof ErrorRetryListener)
                ((ErrorRetryListener) activityContext).onRetry();
        });

        countriesSearchLayout.setBackgroundColor(Color.TRANSPARENT);
        // activityContext must be set before setupViews runs, because it is dereferenced here
        // without a null check.
        checkboxLayout.setBackground(activityContext.getDrawable(R.drawable.vip_search_country_background));

        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration =
                new androidx.recyclerview.widget.DividerItemDecoration(countryList.getContext(),
                        LinearLayout.VERTICAL);
        Drawable separator = androidx.core.content.ContextCompat.getDrawable(
                activityContext, R.drawable.vertical_divider);
        dividerItemDecoration.setDrawable(separator);
        countryList.addItemDecoration(dividerItemDecoration);

        cbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon only re-runs the filter when there is text. With an empty field,
                // the click does nothing.
                if (commentInput.getText().length() != 0) {
                    // A selection is cleared before filtering, because a position taken from the
                    // unfiltered list would not match the filtered rows. -1 means nothing is
                    // selected.
                    if (actionController.getSelectedPosition() != -1)
                        actionController.clearSelection();
                    // Keeps the cursor at the end of the typed text.
                    commentInput.setSelection(commentInput.getText().length());
                    actionController.getFilter().filter(commentInput.getText());
                    actionController.notifyDataSetChanged();

                }
            }
        });

        // The list stays hidden until the first text change, which makes it visible in
        // onTextChanged.
        countryList.setVisibility(View.GONE);

        // country list
        actionController = new CountryAdapter(this, (ArrayList) CountryProvider.getCountries(this));
        // activityContext must implement CountryAdapter.CountryListener, or this cast throws
        // ClassCastException. Selections are reported to activityContext, not to this class's own
        // listener methods.
        actionController.setListener(((CountryAdapter.CountryListener) activityContext));
        countryList.setAdapter(actionController);

        // agentPanel and progressLayout are not assigned in this method. They must be set before
        // this view can be clicked.
        subtitleView.setOnClickListener(v -> {
            agentPanel.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            showErrorScreen(false);
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Same order as the search icon handler: clear the selection, then filter, then
                // refresh the list.
                if (actionController.getSelectedPosition() != -1)
                    actionController.clearSelection();
                commentInput.setSelection(commentInput.getText().length());
                actionController.getFilter().filter(s);
                actionController.notifyDataSetChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including deleting text, shows the list and switches the search area
                // to the filled background.
                countryList.setVisibility(View.VISIBLE);
                countriesSearchLayout.setBackground(activityContext.getDrawable(R.drawable.vip_background_layout));
            }
        });

        commentInput.setOnEditorActionListener((v, actionId, event) -> {
            // Both the Done action and the Enter code close the keyboard. Returning true consumes
            // the event, and any other action falls through to default handling.
            if (activityContext != null && (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtils.hideKeyboard(activityContext, v);
                return true;
            }
            return false;
        });

        // The capture container and the document title start hidden.
        captureContainer.setVisibility(View.GONE);
        countdownTextView.setVisibility(View.GONE);
    }

    public TextView subheaderText;
    public CountryAdapter countryAdapter;
    public SharedPreferences sharedPreferences;
    public LinearLayout stepCircle1;
    public LinearLayout stepCircle2;
    public LinearLayout mainLayout;
    public LinearLayout stepCircle3;
    public LinearLayout cameraFrame2;
    public TextView infoText2;
    public LinearLayout statusLayout2;
    public LinearLayout stepsLayout;
    public LinearLayout footerLayout2;
    public TextView sublabelText;
    public TextView errorText;
    public TextView statusText2;
    public Camera.PictureCallback pictureCallback2;
    public ImageView imageView;
    public FrameLayout frameLayout;
    public boolean cancelTriggered = false;
    public boolean isActive = true;
    public boolean agentRerouted;


    /**
     * Must run after the activity's content view is set, because most lookups use the activity's
     * findViewById. Only the rerouting views come from their own inflated layout.
     */
    @SuppressLint({"ResourceAsColor", "WrongViewCast", "ResourceType"})
    private void initReroutingViews() {
        activityContext = this;

        View mView = getLayoutInflater().inflate(R.layout.view_rerouting, null);
        agentSheet = new BottomSheetDialog(activityContext, R.style.bottomSheetDialog);
        agentSheet.setContentView(mView);

        menuButton = mView.findViewById(R.id.cancelRerouting);
        sublabelText = mView.findViewById(R.id.titleRerouting);
        statusText2 = mView.findViewById(R.id.descRerouting);
        elapsedText = mView.findViewById(R.id.continueRerouting);
        helpButton = mView.findViewById(R.id.tryRerouting);

        TextLocalizer.setLocalizedText(LocalizedStrings.REROUTING_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.rerouting.title", sublabelText);
        TextLocalizer.setLocalizedText(LocalizedStrings.REROUTING_DESC, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.rerouting.desc", statusText2);
        TextLocalizer.setLocalizedText(LocalizedStrings.REROUTING_CONTINUE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoident.rerouting.continue", elapsedText);

        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.REROUTING_EID, getApplicationContext(), "js.mobile.videoident.rerouting.eid", helpButton);

        helpButton.setOnClickListener(view -> {

            // The network check runs before the sheet is dismissed. When it fails, the sheet stays
            // open and the user can retry.
            if(!KeyboardUtils.isNetworkAvailable(activityContext)){
                DialogHelper.showNetworkFailureDialog(activityContext, false);
                return;
            }
            agentSheet.dismiss();

            EIdDataModel modelEID = new EIdDataModel();
            // The endpoint is looked up from the same transaction token that is passed on below,
            // so host and token always belong to the same transaction.
            modelEID.endPoint = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken());
            modelEID.companyID = IDnowSDK.getCompanyId();
            modelEID.transactionToken = IDnowSDK.getTransactionToken();

            // NoClassDefFoundError is an Error, not an Exception, so it has to be named to be
            // caught. It is thrown when the eIDSdk classes are not present at runtime. The flow
            // then shows an error and finishes instead of crashing.
            try {

                eIDSdk.setDarkModeEnabled(SdkSettings.darkModeEnabled);
                eIDSdk identusWrapper = eIDSdk.getInstance();
                // Inside the lambda, this still refers to the enclosing activity, so the eID SDK
                // is initialised with the activity and not with the click handler.
                identusWrapper.initialize(this);

                eIDSdk.setIDnowSDKEndpoint(modelEID.endPoint);
                eIDSdk.setCompanyId(modelEID.companyID);
                eIDSdk.setTransactionToken(modelEID.transactionToken);
                eIDSdk.setAppkey(SdkSettings.appKey);
                eIDSdk.setAppURL(SdkSettings.appUrl);
                eIDSdk.setEnableEIDQES(SdkSettings.enableEidQes);
                eIDSdk.setPhoneNumber(SdkSettings.phoneNumber);
                eIDSdk.setModels_clientInfoLanguage(KeyboardUtils.getClientLanguage());
                eIDSdk.setShowTermsConditionsEID(IDnowSDK.isShowTermsConditionsEID(), appContext);
                eIDSdk.setShowPoweredBy(SdkSettings.showPoweredBy);
                eIDSdk.setShowIDnowLogo(SdkSettings.showIdnowLogo);
                eIDSdk.setAuthadaStagingUrl(SdkSettings.authadaStagingUrl);
                eIDSdk.setAuthadaProductionUrl(SdkSettings.authadaProductionUrl);
                eIDSdk.setShowDialogsWithIcon(IDnowSDK.showDialogsWithIcon());

                // These flags are only ever switched on here. A false setting skips the call and
                // leaves the eID SDK's own value as it was.
                if (SdkSettings.enableIdCaptureEid)
                    eIDSdk.setEnableIDCaptureEID(true);

                if (SdkSettings.changePinEid)
                    eIDSdk.setChangePinEID(true);

                eIDSdk.setStandaloneEID(SdkSettings.standaloneEid);

                if (IDnowSDK.getNewBrand())
                    eIDSdk.setNewBrand(true);

                eIDSdk.setMessagesfromBackend(SdkSettings.messagesFromBackend);

            } catch (NoClassDefFoundError error) {
                DialogHelper.showErrorAndFinish(activityContext, "You are trying to perform an identification using the Electronic ID option please contact our support under support@mail.example");

            }
        });

        // Continue and cancel on the rerouting sheet behave the same. Both close the sheet and
        // resume with the back side, outside the capture container.
        elapsedText.setOnClickListener(view -> {
            agentSheet.dismiss();
            showStep(CaptureTypes.Step.idbackside, false);
        });

        menuButton.setOnClickListener(view -> {
            agentSheet.dismiss();
            showStep(CaptureTypes.Step.idbackside, false);
        });

        cameraContainer2 = findViewById(R.id.video_ident_plus_layout);

        Guideline heroGuide = cameraContainer2.findViewById(R.id.percent_35_guideline);
        // The split point is read from a dimension resource so it can differ per screen
        // configuration without code changes.
        heroGuide.setGuidelinePercent(new DimensionReader(this).readFloatResource(R.dimen.conference_screen_steps_container_guide_percent));

        backCameraLayout = findViewById(R.id.video_select_document_layout);
        cameraOverlayLayout = findViewById(R.id.video_ident_plus_layout_waiting_list);
        agentPanel = findViewById(R.id.selectdocumentLayout);
        progressLayout = findViewById(R.id.document_not_supported_layout);
        cameraControlsLayout = findViewById(R.id.video_ident_steps_layout);
        agentLayout2 = findViewById(R.id.agent_card_normal);
        agentInfoLayout = findViewById(R.id.card_vip);

        amountText = findViewById(R.id.idcard_text_normal);
        TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_AGENT_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", amountText);

        agentTitleText = findViewById(R.id.idcard_text_normal_steps);
        TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_AGENT_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", agentTitleText);


        captureLayout = findViewById(R.id.video_ident_plus_layout_retry_flow);
        bodyLayout = findViewById(R.id.agent_steps);
        footerLayout2 = findViewById(R.id.agent_normal_steps);
        idleAnimation2 = findViewById(R.id.poweredByViewVIP);


        /* Take Picture Layout */

        overlayView = findViewById(R.id.takePictureLayout);
        connectingText = findViewById(R.id.textDescription);
        codeInput = findViewById(R.id.textSMSCode);
        errorAnimation = findViewById(R.id.retakeImage);

        idleAnimation2.setAnimation("static_powered_by_idnow.json");
        idleAnimation2.playAnimation();

        errorAnimation.setAnimation("static_camera_retake.json");
        errorAnimation.playAnimation();
        agentNoText = findViewById(R.id.retakeAction);
        dotsAnimation = findViewById(R.id.document_front);
        backImageAnimation = findViewById(R.id.document_back);
        faceImageAnimation = findViewById(R.id.document_selfie);

        continueButton = findViewById(R.id.vip_save_button);

        captionText3 = findViewById(R.id.retakePhoto_retry);
        captureAnimation = findViewById(R.id.logo_retry_flow);

        frontStatusAnimation = findViewById(R.id.check_1);
        frontStatusAnimation.setAnimation("static_loading_round.json");
        frontStatusAnimation.playAnimation();

        backStatusAnimation = findViewById(R.id.check_2);
        backStatusAnimation.setAnimation("static_loading_round.json");
        backStatusAnimation.playAnimation();

        faceStatusAnimation = findViewById(R.id.check_3);
        faceStatusAnimation.setAnimation("static_loading_round.json");
        faceStatusAnimation.playAnimation();

        frontStatusText = findViewById(R.id.vip_document_text_1);
        backStatusText = findViewById(R.id.vip_document_text_2);
        faceStatusText = findViewById(R.id.vip_document_text_3);

        detailLabel = findViewById(R.id.vip_document_front);
        footerText2 = findViewById(R.id.vip_document_back);
        footerText = findViewById(R.id.vip_document_selfie);

        dotsAnimation.setAnimation("animate_id_front_hand_zoom.json");
        dotsAnimation.playAnimation();
        backImageAnimation.setAnimation("animate_id_back_hand_zoom.json");
        backImageAnimation.playAnimation();
        faceImageAnimation.setAnimation("animate_selfie_blink.json");
        faceImageAnimation.playAnimation();

        progressTextView = findViewById(R.id.reuse_title);
        countdownText = findViewById(R.id.reuse_desc);

        TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_FRONT_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.front.title", detailLabel);
        TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_BACK_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.back.title", footerText2);
        TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_SELFIE_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.selfie.title", footerText);
        TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_NEW_PHOTO, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.take.new.photo", captionText3);
        TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.title", progressTextView);
        TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_DESC, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.desc", countdownText);

        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.REUSE_USE_SAVED, getApplicationContext(), "js.mobile.videoidentplus.reuse.use.saved.images", continueButton);

        TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_CHECKING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.checking", frontStatusText);
        TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_CHECKING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.checking", backStatusText);
        TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_CHECKING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.checking", faceStatusText);

        TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_RETAKE_ID, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.image.retake.id", agentNoText);


        submitButton = findViewById(R.id.requestIdentCodeButton);
        // Both primary buttons take their background from the brand flag, so they always match
        // each other.
        submitButton.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_orange : R.drawable.rounded_background_orange_old);
        continueButton.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_orange : R.drawable.rounded_background_orange_old);

        captureAnimation.setAnimation("static_logo.json");
        // Tinting targets the Lottie layer named "SecondaryVariant". Dark mode uses plain white.
        if (SdkSettings.darkModeEnabled)
            DialogHelper.setTintedLottieAnimation(Color.WHITE, captureAnimation, "SecondaryVariant");
        else
            DialogHelper.setTintedLottieAnimation(R.color.logo_fill, captureAnimation, "SecondaryVariant");
        if (IDnowSDK.getShowIDnowLogo())
            captureAnimation.setVisibility(View.VISIBLE);
        else
            captureAnimation.setVisibility(View.GONE);

        buttonLayout = findViewById(R.id.status_layout);

        if (SdkSettings.useInternalStorage) {
            // Mode 0 is Context.MODE_PRIVATE. These values decide whether saved images can be
            // reused in this transaction.
            sharedPreferences = this.getApplicationContext().getSharedPreferences("notifications", 0);
            SdkSettings.receiveNotifications = sharedPreferences.getBoolean("receiveNotifications", false);
            SdkSettings.receiveToken = sharedPreferences.getString("receiveToken", "nothing");


            // Continue starts hidden. Nothing in this method shows it again.
            continueButton.setVisibility(View.GONE);

            // Saved images are offered only when files exist, notifications are enabled, and the
            // stored token equals the current transaction token. The stored default "nothing"
            // makes the match fail when no token was ever saved.
            if (hasCachedFiles()
                    && SdkSettings.receiveNotifications && IDnowSDK.getTransactionToken().equals(SdkSettings.receiveToken)
            ) {
                SdkSettings.reuseSavedImages = Boolean.TRUE;
                cameraContainer2.setVisibility(View.GONE);


                captureLayout.setVisibility(View.VISIBLE);

                String path;
                File imgFile;

                if (SdkSettings.useInternalStorage) {
                    path = getFilesDir().toString() + "/IDnow";
                    imgFile = new File(this.getFilesDir() + "/IDnow");
                } else {
                    path = getCacheDir().toString() + "/IDnow";
                    imgFile = new File(this.getCacheDir() + "/IDnow");
                }

                // listFiles returns null when the directory does not exist or cannot be read, so
                // the null check covers the case of never having saved anything.
                File[] files = imgFile.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {

                        // Files are sorted by whether the name contains the enum name, tested
                        // front, back, then face. A name matching more than one is treated as the
                        // first it matches. Since listFiles gives no order guarantee, a later
                        // valid file of the same kind replaces an earlier one.
                        if (files[i].getName().contains(CaptureTypes.Step.idfrontside.toString())) {

                            // An expired file is deleted and its slot cleared, so an outdated
                            // capture can never be offered for reuse.
                            if (checkIfFileDatedAWeekAgo(files[i], files[i].lastModified())) {

                                files[i].delete();
                                frontImageFile = null;
                                documentName = "";

                            } else {
                                // Reused files are rebuilt from path plus name, and path points to
                                // the same directory that was listed.
                                frontImageFile = new File(path, files[i].getName());
                                documentName = files[i].getName();


                            }
                        } else if (files[i].getName().contains(CaptureTypes.Step.idbackside.toString())) {

                            if (checkIfFileDatedAWeekAgo(files[i], files[i].lastModified())) {
                                files[i].delete();

                                backImageFile = null;
                                backImagePath = "";


                            } else {
                                backImageFile = new File(path, files[i].getName());
                                backImagePath = files[i].getName();

                            }
                        } else if (files[i].getName().contains(CaptureTypes.Step.face.toString())) {

                            if (checkIfFileDatedAWeekAgo(files[i], files[i].lastModified())) {

                                files[i].delete();
                                faceImageFile = null;
                                documentType = "";


                            } else {
                                faceImageFile = new File(path, files[i].getName());
                                documentType = files[i].getName();

                            }
                        }

                        if (frontImageFile != null) {

                            showCapturedImage(frontImageFile, CaptureTypes.Step.idfrontside);
                        } else {


                            // Marks the reuse check as failed in timed stages, each posted 2000 ms
                            // after the last on the current thread's looper. At about 2 s all
                            // three rows show the error state. At about 4 s the back row is set
                            // again. At about 6 s, only if documentType is null, the face row is
                            // set, continue is hidden and the retake link is recoloured.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    frontStatusAnimation.setAnimation("static_error.json");
                                    backStatusAnimation.setAnimation("static_error.json");
                                    faceStatusAnimation.setAnimation("static_error.json");
                                    frontStatusAnimation.playAnimation();
                                    backStatusAnimation.playAnimation();
                                    faceStatusAnimation.playAnimation();

                                    TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_MISSING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", frontStatusText);
                                    TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_MISSING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                                    TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_MISSING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);


                                    backImagePath = null;
                                    faceImageFile = null;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            backStatusAnimation.setAnimation("static_error.json");
                                            backStatusAnimation.playAnimation();
                                            TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_MISSING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                                            if (documentType == null) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        faceStatusAnimation.setAnimation("static_error.json");
                                                        faceStatusAnimation.playAnimation();
                                                        TextLocalizer.setLocalizedText(LocalizedStrings.REUSE_MISSING, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);

                                                        continueButton.setVisibility(View.GONE);

                                                        captionText3.setTextColor(getResources().getColor(R.color.primary));

                                                    }
                                                }, 2000);
                                            }
                                        }
                                    }, 2000);


                                }
                            }, 2000);

                        }
                    }


                } else {
                    cameraContainer2.setVisibility(View.VISIBLE);
                    captureLayout.setVisibility(View.GONE);
                }


                // If no capture survived the scan, there is nothing to reuse and continue stays
                // hidden.
                if (frontImageFile == null && backImageFile == null && faceImageFile == null) {
                    continueButton.setVisibility(View.GONE);
                }


                continueButton.setOnClickListener(view -> {
                    // Reuse needs all three images. If any one is missing, the user is sent to the
                    // retake dialog and nothing is submitted.
                    if (frontImageFile == null || backImageFile == null || faceImageFile == null) {

                        DialogHelper.showPictureNeededDialog(activityContext);
                        return;
                    }
                    submitDocumentPhotos();
                });

                captionText3.setOnClickListener(view -> {
                    // Both reuse flags are cleared together before the shared reuse state is
                    // reset, so neither one still reports reuse once the user chooses to take new
                    // photos.
                    SdkSettings.reuseInProgress = SdkSettings.reuseSavedImages = Boolean.FALSE;
                    KeyboardUtils.resetReuseState(activityContext);
                    cameraContainer2.setVisibility(View.VISIBLE);
                    captureLayout.setVisibility(View.GONE);

                });
            } else {
                // A failed reuse check also clears the stored reuse state, so a later screen
                // cannot pick up leftovers from an earlier transaction.
                SdkSettings.reuseSavedImages = Boolean.FALSE;
                KeyboardUtils.resetReuseState(this);
            }

        }

        // This runs after the reuse block whatever its outcome, so the capture frame below is
        // always initialised.
        cameraContainer2.setVisibility(View.VISIBLE);


        if (IDnowSDK.getShowPoweredBy())
            idleAnimation2.setVisibility(View.VISIBLE);
        else
            idleAnimation2.setVisibility(View.GONE);

        if (cameraContainer2.getVisibility() == View.VISIBLE) {

            /* Video Ident Frame Initialization */
            agentLayout = findViewById(R.id.video_ident_plus);
            cameraCutoutOverlay = findViewById(R.id.cameraCutout);

            previewImage = findViewById(R.id.imageViewPhoto);

            overlayLayout = findViewById(R.id.takePhotoLayoutScreen);


            cameraSurface = findViewById(R.id.surfaceview_takePhoto);

            previewHolder = cameraSurface.getHolder();

            // The activity receives the surface lifecycle callbacks for the camera preview.
            // setType is deprecated and ignored on newer Android versions, which pick the buffer
            // type themselves.
            previewHolder.addCallback(this);
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            cameraSurface.setFocusable(true);
            cameraSurface.setFocusableInTouchMode(true);

            idleAnimation = findViewById(R.id.circleCheck1);
            connectingAnimation = findViewById(R.id.circleCheck2);
            tertiaryAnimation = findViewById(R.id.circleCheck3);
            descAnimation = findViewById(R.id.circleCheck1_steps);
            buttonAnimation = findViewById(R.id.circleCheck2_steps);
            animationView = findViewById(R.id.circleCheck3_steps);


            // All six step checkmarks share one asset. Their layer named "Success" is tinted the
            // same fixed green.
            idleAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.setTintedLottieAnimation(Color.parseColor("#00B140"), idleAnimation, "Success");
            idleAnimation.playAnimation();
            connectingAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.setTintedLottieAnimation(Color.parseColor("#00B140"), connectingAnimation, "Success");
            connectingAnimation.playAnimation();
            tertiaryAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.setTintedLottieAnimation(Color.parseColor("#00B140"), tertiaryAnimation, "Success");
            tertiaryAnimation.playAnimation();
            descAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.setTintedLottieAnimation(Color.parseColor("#00B140"), descAnimation, "Success");
            descAnimation.playAnimation();
            buttonAnimation.setAnimation("static_checkbox_round.json");
            DialogHelper.setTintedLottieAnimation(Color.parseColor("#00B140"), buttonAnimation, "Success");
            buttonAnimation.playAnimation();
            animationView.setAnimation("static_checkbox_round.json");
            DialogHelper.setTintedLottieAnimation(Color.parseColor("#00B140"), animationView, "Success");
            animationView.playAnimation();


            counterText = findViewById(R.id.num_text);

            titleText2 = findViewById(R.id.idcard_text);
            agentDescText = findViewById(R.id.mainTextDescription);
            messageText = findViewById(R.id.num_text_steps);
            titleLabel = findViewById(R.id.idcard_text_steps);
            TextLocalizer.setLocalizedText(LocalizedStrings.TAKE_AGENT_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", titleLabel);


            // The first step number defaults to "1". Without the four-step flow, the fourth circle
            // and the third step's checkmark are hidden, and the number becomes "2" for a passport
            // or "3" for any other document kind.
            counterText.setText("1");
            stepCircle1 = agentInfoLayout2 = findViewById(R.id.circle1);
            stepCircle2 = agentVideoLayout = findViewById(R.id.circle2);
            stepCircle3 = hintPanel = findViewById(R.id.circle3);

            cameraFrame2 = bottomLayout = findViewById(R.id.circle4);

            if (!SdkSettings.fourStepFlow) {
                cameraFrame2.setVisibility(View.GONE);
                if (SdkSettings.selectedDocumentKind == CaptureTypes.DocumentType.passport)
                    counterText.setText("2");
                else
                    counterText.setText("3");
                animationView.setVisibility(View.GONE);


            }

            actionLayout = findViewById(R.id.layoutAction_1);
            bottomBarLayout = findViewById(R.id.layoutAction_2);
            cancelAction = findViewById(R.id.continueButton);
            cancelAction.setText(LocalizedStrings.getString(getApplicationContext(), "js.mobile.videoidentplus.take.image.continue", LocalizedStrings.CONTINUE_FALLBACK));
            // The continue button uses the branded background under the new brand. Otherwise it
            // uses the enabled-step style, while the retake layout below gets the disabled-step
            // style.
            cancelAction.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_orange : R.drawable.vip_button_steps_enable);

            loadingAnimation2 = findViewById(R.id.takePictureButton);
            crossButtonLayout = findViewById(R.id.retakeButton);


            loadingAnimation2.setAnimation("static_camera_button.json");

            DialogHelper.setTintedLottieAnimation(Color.parseColor(getResources().getString(R.color.primaryColor)), loadingAnimation2, "Primary");


            // At 0.8 alpha the shutter button appears slightly muted.
            loadingAnimation2.setAlpha(0.8f);
            crossButtonLayout.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_white : R.drawable.vip_button_steps_disable);

            CaptureTypes.Step sideToCapture;
            // Front side wins when both the ID card step and the front side are required.
            // Otherwise the agent step is used if enabled. If neither applies, the method returns
            // without opening any capture step.
            if (SdkSettings.idCardStepEnabled && SdkSettings.frontSideRequired) {
                sideToCapture = CaptureTypes.Step.idfrontside;
                SdkSettings.currentSide = sideToCapture;

            } else if (SdkSettings.idCardStepEnabled && SdkSettings.agentStepEnabled) {
                sideToCapture = CaptureTypes.Step.agent;
                SdkSettings.currentSide = sideToCapture;
                // In the feedback activity with returnToFeedback set, currentSide is still updated
                // to agent, but the capture step is not opened.
                if (activityContext instanceof Activities_AgentFeedbackActivity) {
                    if (SdkSettings.returnToFeedback) {
                        return;
                    }
                }
            } else {
                return;
            }

            showStep(sideToCapture, false);


        } else {
            agentPanel.getVisibility();
        }
    }

    public Button acceptButton2;
    public TextView dateText;
    public TextView countdownText2;

    public void submitWaitingListState() {
        sessionManager.submit(contractHelper);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showWaitingBottomSheet() {
        View bottomSheetView = getLayoutInflater().inflate(R.layout.view_waiting_bottom_layout, null);

        bottomSheet = new BottomSheetDialog(appContext, R.style.bottomSheetDialog);
        bottomSheet.setContentView(bottomSheetView);

        // setPeekHeight takes pixels, so this height is not scaled by screen density.
        int peekHeight = 2700;
        // The behavior belongs to the parent that setContentView created, so this must come after
        // setContentView; before it, getParent() is null.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        behavior.setPeekHeight(peekHeight);

        pulseIcon = bottomSheet.findViewById(R.id.animationWaitingL);
        consentText = bottomSheet.findViewById(R.id.animationWLtitle);
        linkText = bottomSheet.findViewById(R.id.waiting_estimated_text);
        countdownText3 = bottomSheet.findViewById(R.id.countdowntimertext);
        bottomLayout2 = bottomSheet.findViewById(R.id.estimation_layout);
        countdownHint = bottomSheet.findViewById(R.id.dontleave_text);
        countdownLabel = bottomSheet.findViewById(R.id.waiting_screen_desc);
        countdownText2 = bottomSheet.findViewById(R.id.waiting_screen_no);
        skipAction = bottomSheet.findViewById(R.id.waiting_screen_yes);
        delayedMessageText = bottomSheet.findViewById(R.id.delayedMessage);

        // A custom JSON animation takes precedence, then the name configured in the SDK, then the
        // bundled default file.
        final String waitAnimationJson = SdkSettings.customAssets.getJson("animation_wl.json");
        if (waitAnimationJson != null) {
            pulseIcon.setAnimationFromJson(waitAnimationJson, null);
        } else {
            String waitAnim = IDnowSDK.getWaitingListAnimationName(appContext);
            if (waitAnim == null) {
                waitAnim = "animate_waiting_screen_animation.json";
            }
            pulseIcon.setAnimation(waitAnim);
        }
        pulseIcon.playAnimation();
        pulseIcon.loop(true);

        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION1, IDnowSDK.getInstance(), appContext, "js.mobile.customised.waiting.screen.instruction1", consentText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC3, IDnowSDK.getInstance(), appContext, "js.mobile.videoidentplus.take.agent.waiting.desc.3", linkText);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION3, IDnowSDK.getInstance(), appContext, "js.mobile.customised.waiting.screen.instruction3", countdownHint);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_APOLOGIES, IDnowSDK.getInstance(), appContext, "js.mobile.customised.waiting.screen.apologies", delayedMessageText);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION2, IDnowSDK.getInstance(), appContext, "js.mobile.customised.waiting.screen.instruction2", countdownLabel);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_ACTION2, IDnowSDK.getInstance(), appContext, "js.mobile.customised.waiting.screen.action2", countdownText2);
        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.WAITING_SCREEN_ACTION1, appContext, "js.mobile.customised.waiting.screen.action1", skipAction);

        // isDelayed is read when the button is tapped, not when the sheet is built, so it picks
        // the apology or the "don't leave" hint for the state at that moment.
        skipAction.setOnClickListener(v -> {
            bottomLayout2.setBackgroundResource(R.color.transparent);
            if (isDelayed) {
                countdownHint.setVisibility(View.GONE);
                delayedMessageText.setVisibility(View.VISIBLE);
            } else {
                countdownHint.setVisibility(View.VISIBLE);
                delayedMessageText.setVisibility(View.GONE);
            }
            skipAction.setVisibility(View.GONE);
            countdownLabel.setVisibility(View.GONE);
        });

        countdownText2.setOnClickListener(v -> DialogHelper.createWaitingDialog(appContext));

        restartCountdown();

        // Not cancelable, so back presses and taps outside do not dismiss the sheet.
        bottomSheet.setCancelable(false);
    }

    public void handleWatermarkVisibility(View view) {
        view.setVisibility(IDnowSDK.getShowPoweredBy() ? View.VISIBLE : View.GONE);
    }

    public void setupVipWaitingListView() {
        // Marks the screen as paused while the VIP waiting list view is up.
        isPaused = true;

        // The alternate layout shows agentLayout2 and hides the connecting text; the default
        // layout shows agentInfoLayout instead.
        if (SdkSettings.alternateWaitingLayout) {
            agentInfoLayout.setVisibility(View.GONE);
            agentLayout2.setVisibility(View.VISIBLE);
            connectingText.setVisibility(View.GONE);
        } else {
            agentInfoLayout.setVisibility(View.VISIBLE);
            agentLayout2.setVisibility(View.GONE);
        }

        acceptButton2 = findViewById(R.id.vip_ok_waiting_list);
        dateText = findViewById(R.id.vip_witinglist_text_cancel);
        positionContainer = findViewById(R.id.waiting_time_layout);
        resultAnimation = findViewById(R.id.animationWL);
        resultAnimation.playAnimation();
        resultAnimation.setAnimation("static_step_id_scan.json");
        amountLabel = findViewById(R.id.waiting_list_vip_title);
        cameraHintText = findViewById(R.id.vip_witinglist_text_1);
        countText = findViewById(R.id.vip_witinglist_text_2);
        codeText = findViewById(R.id.vip_witinglist_time);
        statusText = findViewById(R.id.vip_witinglist_text_3);
        answerText = findViewById(R.id.vip_witinglist_text_4);
        // Bound to the same view id as dateText, so both fields refer to one view, and the cancel
        // text set below is what that view shows.
        hintText2 = findViewById(R.id.vip_witinglist_text_cancel);

        acceptButton2.setBackgroundResource(IDnowSDK.getNewBrand() ? R.drawable.rounded_background_orange : R.drawable.rounded_button_orange);

        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_TITLE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.title", amountLabel);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC1, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.1", cameraHintText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC2, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.2", countText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC3, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.3", statusText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC4, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.4", answerText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_CANCEL, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.cancel", hintText2);
        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.AGENT_WAITING_BUTTON, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.button", acceptButton2);

        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_DESC2, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.2", agentDescText);

        actionLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.GONE);
        errorAnimation.setVisibility(View.GONE);

        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_NO, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.no", waitingNoText);

        // Swaps the agent description to the third text and hides both the action and bottom bars;
        // the bars are not shown again here.
        crossButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent("Waiting list cross button clicked", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_CROSS_BTN",
                        "Waiting list (Push notification)", "Button click events", null);
                IDnowSDK.isLoggingEnabled();
                TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_DESC3, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.3", agentDescText);
                actionLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
            }
        });

        cancelButton.setOnClickListener(this::onCancelButtonClick);
    }

    public final void showCameraContainer() {
        resetScreen();
        cameraContainer.setVisibility(View.VISIBLE);
        refreshLayout();
        waitingRoomLayout.setVisibility(View.GONE);
    }

    public void showNotifyViaPushIfEligible() {
        // Offer the notification option once the configured waiting time has passed or the queue is long enough
        boolean dontCareAboutTimeout = System.currentTimeMillis() - SdkSettings.waitingListDelaySeconds * 1000
                >= startTime;
        // The offer needs the waiting list enabled and not enforced, no existing subscription, a
        // way to reach the user (a push token or the SMS channel) and the chat hidden. A forced
        // waiting list skips all of these checks.
        if (((SdkSettings.waitingListEnabled) &&
                !SdkSettings.waitingListEnforced &&
                !SdkSettings.waitingListSubscribed && (SdkSettings.pushToken != null || SdkSettings.notificationChannel.equals("SMS")) &&
                !chatVisible) || IDnowSDK.isForcedWaitingList()) {
            // Once eligible, the panel shows when the delay has passed or the queue position
            // reaches the threshold. With threshold 10, position 10 already qualifies.
            if ((dontCareAboutTimeout || (SdkSettings.queuePosition >= SdkSettings.queuePositionThreshold) || IDnowSDK.isForcedWaitingList())) {
                IDnowSDK.isLoggingEnabled();
                explanationView.setNotifyViaPushViewVisibility(true);
                explanationView.setDividerTopVisibility(false);
            }
        }
    }

    public void setupNotifyViaPushPanel() {
        // The enforced banner is only ever made visible here, never hidden.
        if (SdkSettings.waitingListEnforced) {
            enforcedLayout.setVisibility(View.VISIBLE);
        }

        IDnowSDK.isLoggingEnabled();
        WaitingListNotification view = explanationView.getNotifyViaPushView();
        // Only the lower panel of the notification view stays visible.
        view.setUpperPanelVisible(false);
        view.setMiddlePanelVisible(false);
        view.setLowerPanelVisibility(true);

        // The text arrives through the callback, so the details line fills in whenever loading
        // completes.
        sessionManager.loadText("js.waitingList.enforced",
                str -> explanationView.getNotifyViaPushView().setNotifyViaPushDetailsText(str));

        final EditText editText = explanationView.getNotifyViaPushView().getWaitScreenEditText();

        // Cleared and made INVISIBLE, which keeps its layout space, unlike GONE.
        editText.setText("");
        editText.setVisibility(View.INVISIBLE);

        explanationView.getNotifyViaPushView().getDetailsText().setVisibility(View.GONE);
        animationView2.setVisibility(View.GONE);
        explanationView.getNotifyViaPushView().setWaitScreenSmsNotifyButtonOnClickListener(view1 -> {
            // receiveWaiting and the transaction token are stored in the "waiting" preferences
            // before subscribing, so they survive a process restart. Each apply() writes
            // separately.
            waitingPrefs = getApplicationContext().getSharedPreferences("waiting", Context.MODE_PRIVATE);
            waitingPrefsEditor = waitingPrefs.edit();
            SdkSettings.receiveWaiting = true;
            SdkSettings.receiveToken = IDnowSDK.getTransactionToken();
            waitingPrefsEditor.putBoolean("receiveWaiting", SdkSettings.receiveWaiting).apply();
            waitingPrefsEditor.putString("receiveToken", SdkSettings.receiveToken).apply();

            // Read at tap time. Because the field was cleared and hidden above, it can be empty,
            // and it is passed as is.
            SdkSettings.notificationPhoneNumber = editText.getText().toString();
            // The SMS channel subscribes with the phone number; every other channel uses a push
            // subscription with the session callback.
            if (SdkSettings.notificationChannel.equals("SMS")) {
                sessionManager.subscribeSms(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), SdkSettings.notificationPhoneNumber, null, smsSubscriptionCallback);
            } else {
                sessionManager.subscribePush(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), identificationHandler);
            }
        });
    }

    public void showNotifySuccessPanel() {
        IDnowSDK.isLoggingEnabled();
        EventLogBroadcaster.sendLogEvent(getApplicationContext(), "Open notification success panel", LogLevel.INFO.value);
        // The explanation and subscriber layouts are hidden so only the success layout remains.
        View explanationContainer = findViewById(R.id.explanationContainer);
        explanationContainer.setVisibility(View.GONE);
        View subscriberLayout = findViewById(R.id.subscriberLayout);
        subscriberLayout.setVisibility(View.GONE);

        if (SdkSettings.explanationEnabled) {
            if (!SdkSettings.explanationForced) {
                explanationContainer.setVisibility(View.GONE);
            }
        }
        View notifyViaPushSuccessLayout = findViewById(R.id.notifyViaPushSuccessLayout);
        notifyViaPushSuccessLayout.setVisibility(View.VISIBLE);
        final TextView notifyViaPushSuccessText = findViewById(R.id.notifyViaPushSuccessText);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITINGLIST_SUCCESS_SMS_MESSAGE, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.waitinglist.success.sms.message", notifyViaPushSuccessText);

        // The server text key depends on whether the user was already enrolled. When it loads, it
        // replaces the localized default set just above.
        String waitingText = SdkSettings.alreadyEnrolled ? "js.waitingList.enforcedEnrolled" : "js.waitingList.enforcedSuccess";
        sessionManager.loadText(waitingText, str -> notifyViaPushSuccessText.setText(str));

        Button backButton = findViewById(R.id.notifyViaPushSuccessBackButton);
        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.BACK_TO_START, getApplicationContext(), "js.mobile.back.to.start", backButton);

        backButton.setOnClickListener(view -> returnToEntry());
    }

    public final void openCamera2() {
        // The camera side comes from settings on every call, not from the last state.
        frontCameraActive = SdkSettings.useFrontCamera;

        try {
            camera = Camera.open(frontCameraActive ? DialogHelper.findFrontCameraId() : DialogHelper.findBackCameraId());
        } catch (Exception e) {
            IDnowSDK.isLoggingEnabled();
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder().append("error : ")), LogLevel.ERROR.value);
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder().append("error : ")), LogLevel.INFO.value);
            DialogHelper.showCameraErrorDialog(activityContext);
        }

        cameraSurface.getMeasuredWidth();
        cameraSurface.getMeasuredHeight();
        IDnowSDK.isLoggingEnabled();

        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        // Asks for 60 fps on the preview.
        params.setPreviewFrameRate(60);
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        // Picks the widest supported preview size; when two sizes have the same width, the first
        // one found wins. For 640x480, 1920x1080 and 1280x720, this picks 1920x1080.
        Camera.Size biggest = sizes.get(0);
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width > biggest.width) biggest = sizes.get(i);
        }
        params.setPreviewSize(biggest.width, biggest.height);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // The preview is stopped before orientation and surface are changed, and restarted at the
        // end.
        camera.stopPreview();

        // This device model needs 270 instead of 90 for an upright portrait preview.
        if (deviceManufacturer.contains("LGE") && deviceModel.contains("Nexus 5X")) {
            try {
                camera.setDisplayOrientation(270);
            } catch (RuntimeException re) {
                IDnowSDK.isLoggingEnabled();
            }
        } else {
            try {
                camera.setDisplayOrientation(90);
            } catch (RuntimeException re) {
                IDnowSDK.isLoggingEnabled();
            }
        }

        try {
            camera.setPreviewDisplay(previewHolder);
        } catch (IOException e) {
            IDnowSDK.isLoggingEnabled();
        }
        Camera.Parameters params2 = camera.getParameters();
        camera.setParameters(params2);
        camera.startPreview();
        // Set only after startPreview returns.
        previewRunning = true;
    }

    public TextView waitingNoText;
    public TextView amountLabel;
    public boolean isDelayed;
    public boolean frontCameraActive;
    public SessionCallback identificationHandler;
    public SmsSubscriptionCallback smsSubscriptionCallback;

    /**
     * The API host comes from the current transaction token. Success moves on to the waiting-list
     * step; failure hides the spinner, logs the message and shows an error dialog.
     */
    public void fetchTransactionInfo() {
        String baseUrl = SdkSettings.apiConfig.getApiHost(IDnowSDK.getTransactionToken());
        ApiCall service = app.data.provider.ApiServiceFactory.create(app.data.provider.HttpClientProvider.client(), baseUrl);
        ApiCallback<ApiRequestModel> callback = new ApiCallback<ApiRequestModel>() {
            @Override
            public void onSuccess(ApiRequestModel response, Response raw) {
                submitWaitingListState();
            }

            @Override
            public void onError(ApiResult error) {
                progressBar2.setVisibility(View.INVISIBLE);
                String msg = ErrorMessages.fromResult(error);
                EventLogBroadcaster.sendLogEvent(appContext, StringHelper.concat("error : ", msg), LogLevel.ERROR.value);
                // Only a non-empty message is turned into user text; an empty one reaches the
                // dialog unchanged.
                if (!msg.equals("")) {
                    msg = ErrorMessages.localize(msg);
                }
                // Errors with details get the dialog with code 500; all others get code 0 with
                // different flags.
                if (error != null && error.getDetails() != null) {
                    DialogHelper.showErrorResultDialog(appContext, 500, false, null, msg, true, false, "");
                } else {
                    DialogHelper.showErrorResultDialog(appContext, 0, true, null, msg, false, false, "");
                }
            }
        };
        service.request(new ApiRequestModel(), IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), null).enqueue(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 closes this screen with the same code. Codes 5 and 7 restart the SDK with the
        // current token and differ only in the restartPending flag. Any other code returns to the
        // entry screen.
        if (resultCode == 3) {
            finishWithCode(3);
        } else if (resultCode == 5) {
            SdkSettings.restartPending = true;
            // A failed restart is not rethrown, so the result is still delivered and the task
            // still removed.
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken());
            } catch (Exception exe) {
                IDnowSDK.isLoggingEnabled();
            }
            setResult(resultCode);
            IDnowSDK.getInstance().deliverResult(resultCode, getIntent());
            finishAndRemoveTask();
        } else if (resultCode == 7) {
            SdkSettings.restartPending = false;
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken());
            } catch (Exception exe) {
                IDnowSDK.isLoggingEnabled();
            }
            setResult(resultCode);
            IDnowSDK.getInstance().deliverResult(resultCode, getIntent());
            finishAndRemoveTask();
        } else {
            // Unless an override is set, the entry screen is always the SDK's own.
            if (!IDnowSDK.getOverrideEntryActivity()) {
                SdkSettings.entryActivityClass = Activities_EntryActivity.class;
            }
            Intent intent = new Intent(this, SdkSettings.entryActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            IDnowSDK.updateResultCode(resultCode);
            IDnowSDK.getInstance().deliverResult(resultCode, getIntent());
            setResult(resultCode, getIntent());
            finishAndRemoveTask();
            // The intent is built before finishing. When a restart is pending and the default
            // entry screen is in use, the entry screen is not started again from here.
            if (SdkSettings.restartPending && !IDnowSDK.getOverrideEntryActivity()) {
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order, and only the first match runs: chat, explanation overlay, fifth
        // attempt, waiting overlay, then the cancel dialog.
        if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
            showPreviewOverlay();
        } else if (explanationOverlay.getVisibility() == View.VISIBLE) {
            closeNotifyViaPushPane();

        } else if (attemptCount == 5) {
            IDnowSDK.RETRY_RESULT_CODE = 2;
            SdkSettings.retryRequested = false;
            clearIdentificationState();
            applyCameraState(Boolean.TRUE);

        } else if (SdkSettings.waitingEnabled && SdkSettings.overlayEnabled && contentView.getVisibility() != View.VISIBLE) {
            if (SdkSettings.frontCameraSelected) {
                cameraControlsLayout.setVisibility(View.GONE);

            } else if (SdkSettings.backCameraSelected) {
                cameraContainer2.setVisibility(View.GONE);

            }

            showAbortDialog();
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        } else {
            if (contentView.getVisibility() != View.VISIBLE) {
                DialogHelper.showCancelVideoIdentDialog(appContext, false);
            }
        }
        // This runs after every branch, so audio returns to normal mode and the session is marked
        // inactive even when the back press only closed a pane.
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        SdkSettings.active = false;
    }

    @Override
    public void onClick(View v) {}

    public Marker agentCallback;
    public LinearLayout confirmationLayout;
    public ConfirmationCallback confirmationCallback;
    public FrameLayout footerFrame;
    public LinearLayout optionsLayout;
    public LinearLayout agentSuccessLayout;
    public boolean cameraReady;
    public VideoStreamHelper videoStreamHelper;
    public FrameLayout contentFrame;
    public Button completeButton;
    public LinearLayout contentLayout2;
    public TextView completionText;
    public int screenMode;

    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme applies only to views inflated after it, so it must stay ahead of initViews.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);

        // SdkSettings fields are static and outlive earlier instances of this screen, so the
        // per-screen state is reset on every creation.
        SdkSettings.liveStreamStarted = false;
        // Pan instead of resize, so the layout keeps its size when the keyboard opens for code
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        startTime = System.currentTimeMillis();
        appContext = context = this;
        isFinished = false;
        dialogShown = false;
        // Window features have to be requested before content is set, so this stays ahead of
        // initViews.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display awake for the whole live-stream session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both stored positions go back to -1 each time the screen is created.
        SdkSettings.lastPositionX = -1;
        SdkSettings.lastPositionY = -1;

        // The waiting-for-agent event is logged only outside videoIdentPlus and auto-ident.
        if (!(SdkSettings.videoIdentPlus || SdkSettings.autoIdentMode)) {
            EventTracker.trackEvent("Waiting for an agent screen shown", "EVENT_WAITING_FOR_AN_AGENT_SCREEN_SHOWN", "Waiting for an agent", "Screen", null);
        }

        initViews();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Modes are derived only when e-signing is on, and exactly one of the three flags is set
        // to true. None of them is cleared here, so values from earlier runs remain.
        if (SdkSettings.eSigningEnabled) {
            if (SdkSettings.autoIdentAvailable) {
                if (SdkSettings.autoIdentPreferred) {
                    SdkSettings.autoIdentMode = true;
                } else {
                    SdkSettings.hybridMode = true;
                }
            } else {
                SdkSettings.classicMode = true;
            }
        }

        {
            // initialize session manager
            sessionManager = new SessionManager(getApplicationContext());
        }

        {


            identificationHandler = new SessionCallback() {
                @Override
                public void onCredentialsReceived(String token, String sessionId) {
                    sessionManager.requestVerification(token, sessionId, null, confirmationCallback);
                }

                @Override
                public void onCompleted() {
                    closeNotifyViaPushPane();
                    hidePushNotificationView();
                }
            };
            // The SMS subscription's answer closes the offer as the push subscription's does.
            smsSubscriptionCallback = identificationHandler::onCompleted;

            confirmationCallback = new ConfirmationCallback() {

                @Override
                public void onConfirmed() {
                    // In videoIdentPlus a confirmation enters the waiting room with fileLogger.
                    // Its success callback finishes the activity with code 3.
                    if (SdkSettings.videoIdentPlus) {
                        sessionManager.startWaitingRoom(null, fileLogger);
                        showConnectingScreen();
                    } else {
                        closeNotifyViaPushPane();
                        hidePushNotificationView();
                    }

                }


                @Override
                public void onConfirmationFailed(ErrorInfo errorInfo) {
                    // A retry happens only when it is enabled and an ErrorInfo exists; otherwise
                    // the confirmation panel is shown. The videoIdentPlus block below runs after
                    // either branch.
                    if ((SdkSettings.retryOnConfirmationError) && errorInfo != null) {
                        errorInfo.retry();
                    } else {
                        // Show confirmation panel
                        LinearLayout panel = findViewById(R.id.confirmation_panel);
                        panel.setVisibility(View.VISIBLE);
                        explanationView.getNotifyViaPushView().setMiddlePanelVisible(false);

                        explanationView.getNotifyViaPushView().setWaitScreenSmsConfirmationDoneOnClickListener(
                                v -> returnToEntry()
                        );
                    }

                    if (SdkSettings.videoIdentPlus) {
                        if (confirmationLayout != null) {
                            confirmationLayout.setVisibility(View.GONE);
                            returnToEntry();
                        }
                    }

                }

            };

            eSigningCallback = new ResultListener() {
                @Override
                public void onSigningSucceeded() {
                    // 1. Preparation/success page logic
                    if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning) {
                        signatureOverlay.setESigningProgressContainerVisible(true);
                        signatureOverlay.setESigningSuccessContainerVisible(true);
                        if (SdkSettings.eSignOnlyMode) {
                            // The no-argument Handler binds to the calling thread's Looper, so
                            // this has to run on the main thread. The success container stays
                            // visible for 2000 ms before result screen 2 replaces it.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            showResultScreen(2);
                                        }
                                    },
                                    2000);
                        }
                    } else if (SdkSettings.videoIdentPlus && !SdkSettings.eSigningEnabled) {
                        showContactForm(false);
                        overlayView.setVisibility(View.VISIBLE);
                        cameraControlsLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.GONE);
                        bottomBarLayout.setVisibility(View.GONE);
                        agentDescText.setVisibility(View.VISIBLE);
                        connectingText.setVisibility(View.VISIBLE);
                        codeInput.setVisibility(View.GONE);

                        if (SdkSettings.agentSuccessPanelEnabled) {
                            agentInfoLayout.setVisibility(View.GONE);
                            agentSuccessLayout.setVisibility(View.VISIBLE);
                        }

                        TextLocalizer.setLocalizedText(LocalizedStrings.VIDEO_CATEGORY, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", agentDescText);
                        connectingText.setVisibility(View.GONE);
                        agentInfoLayout2.setVisibility(View.GONE);
                        agentVideoLayout.setVisibility(View.GONE);
                        hintPanel.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        overlayView2.setVisibility(View.GONE);
                        completeIdentificationView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);

                        signatureOverlay.setVisibility(View.GONE);
                        enforcedLayout.setVisibility(View.VISIBLE);
                        IDnowSDK.isLoggingEnabled();
                        setChatVisible(true);
                    }
                }

                @Override
                public void onSigningStarted() {
                    signatureOverlay.setESigningProgressContainerVisible(true);
                    signatureOverlay.setESigningNativeContentVisible(false);
                    overlayView2.setVisibility(View.GONE);
                }

                @Override
                public void onSigningFailed(ApiResult result, String reason, String info, int status) {
                    if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning && !SdkSettings.eSigningRetryEnabled) {
                        // With no e-signing retry allowed, the first failure shows a fixed 500
                        // error dialog and ends the attempt, so no counting takes place.
                        DialogHelper.showErrorResultDialog(appContext, 500, false, null, reason, true, false, "");
                        actionHandler.onFailure();
                    } else {

                        if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning) {
                            // Counts wrong one-time codes, but only in native e-signing and only
                            // when the server answers 400 with "WRONG_CONFIRMATION_TOKEN". Any
                            // other failure leaves the count unchanged, so unrelated errors never
                            // use up attempts.
                            cameraFacing = status == 400 && info.equals("WRONG_CONFIRMATION_TOKEN") ? cameraFacing + 1 : cameraFacing;
                            signatureOverlay.setESigningProgressContainerVisible(false);
                            overlayView2.setVisibility(View.VISIBLE);
                        } else {
                            if (!reason.equals("")) reason = ErrorMessages.localize(reason);
                        }
                        // 1. On the third failure, leave the signing flow
                        if (cameraFacing > 2) {
                            setFailedIdf();
                        }
                        // 2.If attempt is less than 3(3 attempts allowed), show retry message
                        else {
                            // if preparing page
                            if (SdkSettings.eSigningEnabled && SdkSettings.nativeESigning) {
                                String message = LocalizedStrings.getString(getApplicationContext(), "js.signing.native.consentProtocol.confirmationToken.wrongOtpCode", LocalizedStrings.SIGNING_CATEGORY);
                                // Every {...} placeholder in the localized text is replaced with
                                // the attempts left, 3 - cameraFacing. After one wrong token, for
                                // example, "{n} attempts left" becomes "2 attempts left". The
                                // non-greedy match makes each brace group a separate match, and
                                // all of them get the same number.
                                message = message.replaceAll("\\{.*?\\}", String.valueOf(3 - cameraFacing));
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(appContext, R.style.IDnowAlertDialogStyle))
                                        .setMessage(message)
                                        .setPositiveButton(LocalizedStrings.getString(getApplicationContext(), "js.mobile.common.ok", Integer.valueOf(LocalizedStrings.COMMON_CATEGORY)), (dialog, id) -> dialog.cancel());
                                Context context = appContext;
                                // The dialog is shown only while the activity is not finishing.
                                // Showing a dialog over a finishing activity fails with a bad
                                // window token.
                                if (context instanceof Activity) {
                                    if (!((Activity) context).isFinishing()) {
                                        DialogHelper.showDialogWithIcon(builder.create());
                                    }
                                }
                            } else {
                                int code = 0;
                                // Server error dialogs appear only when abortRequested is set. The
                                // detail code is used when present, otherwise 0.
                                if (result.getDetails() != null && abortRequested) {
                                    code = result.getDetails().getCode();
                                    DialogHelper.showServerErrorDialog(appContext, code, true, reason, info, !emailRequired);
                                } else if (abortRequested) {
                                    DialogHelper.showServerErrorDialog(appContext, code, true, reason, info, !emailRequired);
                                }
                            }
                        }
                    }
                }
            };


            cameraManager = new ContractViewCallbacks() {
                @Override
                public void onImageCaptured() {
                    if (!SdkSettings.keepCameraRunning) {
                        stopCameraPreview();
                    }
                    // Mode 2 swaps the capture layout for the second camera container. Both views
                    // must already be bound.
                    if (SdkSettings.uploadMode.equals(2)) {
                        if (captureLayout != null && cameraContainer2 != null) {
                            captureLayout.setVisibility(View.GONE);
                            cameraContainer2.setVisibility(View.VISIBLE);
                        }
                    }
                    // Modes 0 and 1 upload the back side at once, with this same callback.
                    // onUploadSucceeded(idbackside) then continues the flow; other modes stop the
                    // preview and show the back-side capture step.
                    if (SdkSettings.uploadMode.equals(1)|| SdkSettings.uploadMode.equals(0)) {
                        byte[] bytes = KeyboardUtils.readImageBytes(activityContext, backImagePath, true, false);
                        sessionManager.uploadImage(activityContext, Activities_VideoLiveStreamActivity_Super.this, bytes, CaptureTypes.Step.idbackside, cameraManager);

                    } else {

                        stopCameraPreview();
                        SdkSettings.currentStep = CaptureTypes.Step.idbackside;
                        showStep(SdkSettings.currentStep, false);
                    }
                }

                @Override
                public void onUploadSucceeded(CaptureTypes.Step step) {
                    // Upload results can arrive after the activity is destroyed, and the views
                    // must not be touched then.
                    if(isDestroyed()) return;
                    if (!SdkSettings.keepCameraRunning) {
                        cameraManager.onStopCamera();
                    }

                    if (step.equals(CaptureTypes.Step.idfrontside)) {
                        if (SdkSettings.videoIdentPlus && SdkSettings.agentPanelEnabled) {
                            cameraContainer2.setVisibility(View.GONE);
                            agentLayout2.setVisibility(View.VISIBLE);
                        } else {
                            // With skipBackSide nothing happens here, so the next step must be
                            // started from somewhere else.
                            if (SdkSettings.skipBackSide) {
                            } else {
                                SdkSettings.currentStep = CaptureTypes.Step.idbackside;
                                showStep(SdkSettings.currentStep, false);
                            }
                        }
                    } else if (step.equals(CaptureTypes.Step.idbackside)) {
                        // In upload mode 1 the else branch below runs as well, because the mode is
                        // not 0. The step chosen here can therefore be followed by a second
                        // showStep call.
                        if (SdkSettings.uploadMode.equals(1)) {
                            if(!SdkSettings.faceCaptureEnabled && SdkSettings.skipFaceCapture){
                                showStep(CaptureTypes.Step.agent, false);
                            }else {
                                if (captureLayout != null && cameraContainer2 != null) {
                                    captureLayout.setVisibility(View.GONE);
                                    cameraContainer2.setVisibility(View.VISIBLE);
                                    if (!SdkSettings.keepCameraRunning) {
                                        stopCameraPreview();
                                    }
                                }
                            }
                        }
                        // In mode 0 the face image is read and uploaded directly as the face step.
                        // Its success comes back through the face branch below.
                        if (SdkSettings.uploadMode.equals(0)) {
                            // get image
                            if (captureLayout != null && cameraContainer2 != null) {
                                byte[] bytes = KeyboardUtils.readImageBytes(activityContext, documentType, true, true);
                                sessionManager.uploadImage(activityContext, Activities_VideoLiveStreamActivity_Super.this, bytes, CaptureTypes.Step.face, cameraManager);
                            }
                        } else {
                            if(SdkSettings.faceCaptureEnabled && !SdkSettings.skipFaceCapture) {
                                SdkSettings.currentStep = CaptureTypes.Step.face;
                                showStep(SdkSettings.currentStep, false);
                            }else {
                                showStep(CaptureTypes.Step.agent, false);
                            }
                        }
                    } else if (step.equals(CaptureTypes.Step.face)) {
                        if (SdkSettings.uploadMode.equals(0) || SdkSettings.uploadMode.equals(1)) {
                            if (captureLayout != null) {
                                if (cameraFrame2 != null) {
                                    captureLayout.setVisibility(View.GONE);
                                    stopCameraPreview();
                                    // keepCameraRunning is static, so turning it off here affects
                                    // the rest of the session and not just this screen.
                                    if (SdkSettings.releaseCameraAfterFace) {
                                        SdkSettings.keepCameraRunning = false;
                                    }
                                }
                            }
                        }

                        // The agent step follows the face upload in every upload mode.
                        showStep(CaptureTypes.Step.agent, false);
                    }
                }

                @Override
                public void onError(boolean result) {

                    showErrorScreen(result);
                }

                @Override
                public void onShowBottomSheet() {
                    bottomSheet.show();
                }

                @Override
                public void onShowAgentPanel() {
                    cameraContainer2.setVisibility(View.GONE);
                    agentLayout2.setVisibility(View.VISIBLE);
                    agentPanel.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onStopCamera() {
                    stopCameraPreview();
                }
            };


            agentCallback = new Marker() {
                @Override
                public void onError(String message, String info, ApiResult result) {
                    // The cancel button is re-enabled so the user can leave after an error.
                    cancelButton.setEnabled(true);
                    // An empty message is left as it is; only non-empty text is normalized.
                    if (!message.equals(""))
                        message = ErrorMessages.localize(message);
                    // As with signing failures, a server dialog appears only when abortRequested
                    // is set.
                    if (result != null && result.getDetails() != null && abortRequested) {
                        DialogHelper.showServerErrorDialog(appContext, result.getDetails().getCode(), false, message, info, !emailRequired);
                    } else if (abortRequested) {
                        DialogHelper.showServerErrorDialog(appContext, 0, false, message, info, !emailRequired);
                    }
                    overlayView3.setVisibility(View.GONE);
                    if (!SdkSettings.videoIdentPlus) {
                        overlayView2.setVisibility(View.VISIBLE);
                    }
                    updateCameraStatus();
                    captionText2.setVisibility(View.GONE);
                    extraText.setVisibility(View.GONE);
                }

                @Override
                public void onEmailRequired(boolean show) {
                    emailRequired = show;
                }

                @Override
                public void onRetryNeeded() {
                    cancelButton.setEnabled(true);
                    // In videoIdentPlus without e-signing, the waiting screen switches to its
                    // retry state instead of the overlays.
                    if (SdkSettings.videoIdentPlus && !SdkSettings.eSigningEnabled) {
                        IDnowSDK.isLoggingEnabled();
                        showWaitingRetry(); // error: waiting -> retry
                    } else {
                        if (loadingAnimation2 != null) {
                            loadingAnimation2.setVisibility(View.GONE);
                        }
                        overlayView3.setVisibility(View.GONE);
                        overlayView2.setVisibility(View.VISIBLE);
                        updateCameraStatus();
                        captionText2.setVisibility(View.GONE);
                    }
                }
            };


            livestreamController = new RemoteMediaListener() {
                @Override
                public void onConfirmationRequested() {

                    // The comparison is exact and case-sensitive, so any value other than "SMS"
                    // takes the connection path.
                    if (SdkSettings.confirmationMethod.equals("SMS")) {
                        sessionManager.requestVerification(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), null, confirmationCallback);
                    } else {
                        sessionManager.requestConnection(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), identificationHandler);
                    }
                }

                @Override
                public void onConfirmationRequested(ErrorInfo errorInfo) {

                    if (SdkSettings.confirmationMethod.equals("SMS")) {
                        sessionManager.requestVerification(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), errorInfo, confirmationCallback);
                    } else {
                        // The connection path does not use errorInfo; only the SMS path passes it
                        // on.
                        sessionManager.requestConnection(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), identificationHandler);

                    }
                }
            };

            contractHelper = new ContractHelper() {
                @Override
                public void onContractDownloaded(ResponseBody responseBody) throws FileNotFoundException, IOException {
                    // With a null body nothing is written, contractFilePath keeps its earlier
                    // value, and the contract screen is still shown.
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.byteStream();
                        byte[] fileBytes = readStreamToBytes(inputStream);
                        String cacheDirPath = getFilesDir().toString();
                        File cacheDir = new File(getFilesDir() + "/AcmeSdk");
                        // The return value of mkdir is ignored; it reports false when the folder
                        // already exists, and writing goes ahead anyway.
                        cacheDir.mkdir();
                        // The millisecond timestamp keeps downloads from overwriting each other.
                        // The name starts with "/" because it is appended to the folder path.
                        String fileName = "/AcmeSdk-File-" + System.currentTimeMillis() + ".pdf";
                        String fullPath = cacheDirPath + "/AcmeSdk" + fileName;
                        FileOutputStream outputStream = new FileOutputStream(fullPath);
                        outputStream.write(fileBytes);
                        outputStream.close();
                        SdkSettings.contractFilePath = fullPath;
                    }
                    showContractScreen();
                }

                @Override
                public void resetChecklist() {
                    checklistTexts = new ArrayList<>();
                }

                @Override
                public void addChecklistText(SpannableString spannableString) {
                    checklistTexts.add(spannableString);
                }

                @Override
                public ClickableSpan createSpan(String fileUrl) {
                    return createLinkSpan(fileUrl);
                }

                @Override
                public void onChecklistReady() {
                    hideContractProgress();
                }

                @Override
                public void buildChecklist() {
                    String message = "";
                    Map<String, String> stringStringHashMap = new HashMap<>();
                    if (SdkSettings.approvalPhrases != null) {
                        progressBar2.setVisibility(View.INVISIBLE);
                        SdkSettings.approvalPhrases.toString();
                        SdkSettings.contractFilePath.toString();
                        IDnowSDK.isLoggingEnabled();

                        // The list is cleared before the loop so a rebuild does not duplicate
                        // entries. addChecklistText needs this reset to have run, because the
                        // field starts without a list.
                        contractHelper.resetChecklist();
                        for (ApprovalPhrase approvalPhrase : SdkSettings.approvalPhrases) {
                            // A phrase missing its name, translation key or value is skipped
                            // completely and gets no checklist entry.
                            if (approvalPhrase.getName() != null && approvalPhrase.getTranslationKey() != null && approvalPhrase.getValue() != null) {
                                approvalPhrase.toString();
                                IDnowSDK.isLoggingEnabled();
                                // Tags are stripped non-greedily, so "<b>Terms</b>" becomes
                                // "Terms" and the text between tags is kept.
                                message = approvalPhrase.getValue().replaceAll("\\<.*?>", "");
                                SpannableString spannableString = new SpannableString(message);
                                if (approvalPhrase.getUrls() != null && !approvalPhrase.getUrls().isEmpty()) {
                                    ApprovalPhraseUrl approvalPhraseUrl;
                                    approvalPhrase.getUrls().toString();
                                    IDnowSDK.isLoggingEnabled();
                                    for (String key : approvalPhrase.getUrls().keySet()) {
                                        approvalPhraseUrl = approvalPhrase.getUrls().get(key);
                                        String url = "";
                                        String label = "";
                                        if (null != approvalPhraseUrl) {
                                            url = approvalPhraseUrl.getLink();
                                            label = approvalPhraseUrl.getLabel();
                                            String action = approvalPhraseUrl.getAction();
                                            boolean isAction = action != null &&
                                                    action.equals("DOWNLOAD_SIGNATURE_CONTRACT");

                                            // Only the signature-contract download link is
                                            // redirected to the PDF saved by onContractDownloaded.
                                            // This relies on that download having set
                                            // contractFilePath first.
                                            if (label.equals("Signature Contract") && isAction) {
                                                url = SdkSettings.contractFilePath;
                                            }
                                        }
                                        Pattern compileAnchor = Pattern.compile("\\$\\(.*?\\)");
                                        // The map is keyed by label, so two URLs with the same
                                        // label keep only the last link. It is created once per
                                        // build, so entries from earlier phrases are still present
                                        // when later messages get their spans.
                                        stringStringHashMap.put(label, url);
                                        Matcher matcherAnchor = compileAnchor.matcher(message);
                                        // The matcher scans the message as it was before this
                                        // key's replacements. String.replace then swaps every copy
                                        // of the matched anchor, so a repeated anchor is handled
                                        // by its first match.
                                        while (matcherAnchor.find()) {
                                            if (matcherAnchor.group().contains(key)) {
                                                message = message.replace(matcherAnchor.group(), approvalPhraseUrl.getLabel());
                                            }
                                        }
                                    }
                                    // The spannable is rebuilt from the rewritten message, because
                                    // the one made from the raw text no longer matches its
                                    // indices.
                                    spannableString = new SpannableString(message);
                                    for (Map.Entry<String, String> entry : stringStringHashMap.entrySet()) {
                                        int start = message.indexOf(entry.getKey());
                                        int end = start + entry.getKey().length();
                                        spannableString.setSpan(contractHelper.createSpan(entry.getValue()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                approvalPhrase.getName();
                                IDnowSDK.isLoggingEnabled();
                                approvalPhrase.getTranslationKey();
                                approvalPhrase.getValue();
                                IDnowSDK.isLoggingEnabled();
                                contractHelper.addChecklistText(spannableString);
                            }
                        }
                    }
                    // This runs even when there are no approval phrases, so the contract progress
                    // is hidden in every case.
                    contractHelper.onChecklistReady(); // builds the checklist UI
                }
            };

            fileLogger = new LifecycleCallback() {
                @Override
                public void onSuccess() {
                    // Success and failure both finish with code 3. Failure goes through
                    // deliverAndFinish instead of finishWithCode.
                    finishWithCode(3);
                }

                @Override
                public void onFailure() {
                    ((Activities_VideoLiveStreamActivity_Super) appContext).deliverAndFinish(3);


                }
            };

            actionHandler = new LifecycleCallback() {
                @Override
                public void onSuccess() {
                    IDnowSDK.isLoggingEnabled();

                }

                @Override
                public void onFailure() {
                    IDnowSDK.isLoggingEnabled();
                }
            };

            errorCallback = (result, reason) -> {
                if (result != null && result.getDetails() != null && abortRequested) {
                    // A 400 with details shows no dialog here.
                    if (result.getDetails().getCode() != 400) {
                        DialogHelper.showErrorResultDialog(appContext, result.getDetails().getCode(), true, dismissAction, reason, true, true, "");
                    }
                } else if (abortRequested) {
                    DialogHelper.showErrorResultDialog(appContext, 0, true, dismissAction, reason, true, true, "");
                }
            };

        }


        // E-sign-only starts at the preparation container with the native and web-view containers
        // hidden. The contract screen is not shown from this branch.
        if (SdkSettings.eSignOnlyMode) {
            signatureOverlay.setVisibility(View.VISIBLE);
            signatureOverlay.setESigningPreparationContaoinerVisible(true);
            signatureOverlay.setESigningNativeContainerVisible(false);
            signatureOverlay.setESignWebViewContainerVisible(false);
            progressBar2.setVisibility(View.GONE);
            fetchTransactionInfo();
        } else {
            // A fresh auto-ident start, one that is not resumed, hides the capture container and
            // goes straight to the contract screen.
            if (SdkSettings.autoIdentMode && !SdkSettings.sessionResumed) {
                if (cameraContainer2 != null) {
                    cameraContainer2.setVisibility(View.GONE);
                }
            } else {

                // Waiting-list mode is set only when none of e-signing, hybrid or auto-ident is
                // active.
                if (!(SdkSettings.eSigningEnabled || SdkSettings.hybridMode || SdkSettings.autoIdentMode)) {
                    SdkSettings.waitingListMode = true;
                }
                // The push prompt appears only until the user has completed or skipped it once.
                if (IDnowSDK.isForcedWaitingList() && SdkSettings.videoIdentPlus && !SdkSettings.notifyViaPushDone && !SdkSettings.notifyViaPushSkipped) {
                    progressBar2.setVisibility(View.GONE);
                    showNotifyViaPushIfEligible();
                    setupNotifyViaPushPanel();
                } else if (SdkSettings.videoIdentPlus && SdkSettings.notifyViaPushDone) {
                    progressBar2.setVisibility(View.GONE);
                    showNotifySuccessPanel();
                } else if ((SdkSettings.videoIdentPlus && SdkSettings.waitingListMode) || (SdkSettings.videoIdentPlus && SdkSettings.sessionResumed) || (SdkSettings.videoIdentPlus && SdkSettings.hybridMode) || (SdkSettings.videoIdentPlus && SdkSettings.classicMode && !SdkSettings.autoIdentMode)) {
                    currentStep2 = ImageUtils.correctRotation(currentStep2);
                    // These three fields are rebound from the layout here, replacing any earlier
                    // assignment.
                    agentWaitLayout = findViewById(R.id.subscriberView);
                    cameraFrame = findViewById(R.id.frameLayoutDescription);
                    overlayFrame = findViewById(R.id.mainlayoutFrame);
                    agentWaitLayout.setVisibility(View.GONE);
                    cameraFrame.setVisibility(View.GONE);
                    overlayFrame.setVisibility(View.GONE);

                    setupFrameLayouts();

                    if (SdkSettings.agentPanelEnabled) {
                        setupViews();
                    }
                }
                // Returns before the contract screen unless auto-ident is on and the session is
                // not resumed.
                if (!SdkSettings.autoIdentMode || SdkSettings.sessionResumed) {
                    return;
                }
                if (cameraContainer2 != null) {
                    cameraContainer2.setVisibility(View.GONE);
                }
            }
            showContractScreen();
        }
    }

    public TextView extraText2;
    public View overlayView1;
    public Button fillButton;
    public RelativeLayout idleFrameLayout;
    public LottieAnimationView loadingAnimation3;
    public Button nextButton1;
    public int asyncRetryCount;
    public boolean errorBranch2;

    @Override
    public void onDestroy() {

        if (!IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

        }
        // When SdkSettings.skipDestroyCleanup is set, KeyboardUtils is not told that this activity
        // is gone; the shared state reset below still runs.
        if (!SdkSettings.skipDestroyCleanup) {
            KeyboardUtils.onActivityDestroyed(this);
        }
        clearIdentificationState();
        // -1 in both step fields marks that no identification step is current once this activity
        // is gone.
        SdkSettings.currentStep = null;
        SdkSettings.currentSubStep = -1;
        SdkSettings.activityActive = false;
        this.isFinished = true;

        // Cancel the same notification id that onResume and onStop cancel. A failure is only
        // logged, so the rest of the teardown still runs.
        try {
            notificationManager.cancel(1010101013);
        } catch (Exception e) {

            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);

            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setMode(0);

        // Any failure to stop the foreground service is ignored so that super.onDestroy() is
        // always reached.
        try {
            stopService(new Intent(this, IDnowForegroundService.class));
        } catch (Exception e) {
        }

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // abortRequested is true only between onResume and onPause. The error callback in
        // requestIdentificationStep shows a dialog only while it is true, so errors that arrive in
        // the background show none.
        this.abortRequested = false;
        // In picture-in-picture the activity is paused but still visible, so the session stays
        // active.
        if (!this.isInPictureInPictureMode()) {
            sessionManager.setActive(false);
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();

        abortRequested = true;
        cameraActive = false;
        // Attach this activity to the session manager on every resume, then cancel the
        // notification, which is not needed while in the foreground.
        sessionManager.attachActivity(this);
        notificationManager.cancel(1010101013);

        updateConnectionExplanation();


    }

    @Override
    public void onStart() {
        ActivityLifecycleTracker.onActivityStarted(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        ActivityLifecycleTracker.onActivityStopped();
        if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

        }
        stopService(new Intent(this, IDnowForegroundService.class));

        // The notification is cancelled here only when the activity is finishing. A plain stop
        // leaves it in place.
        if (this.isFinishing()) {
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
            notificationManager.cancel(1010101013);
        }
        this.abortRequested = false;
        // Unbind only while holdActive is set. The flag is cleared only after a successful unbind,
        // so a failed unbind is retried on the next stop.
        if (holdActive) {
            try {
                unbindService(serviceConnection);
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }
                holdActive = false;
            } catch (Exception e) {
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }
                EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.ERROR.value);

                EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(e, new StringBuilder("error : ")), LogLevel.INFO.value);
            }
        }

    }

    public void clearSignatureView() {
        // CLEAR mode wipes the pixels to transparent instead of painting over them. The signed
        // flags are reset with the canvas so that an empty pad is never reported as signed.
        permissionHandler.bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        permissionHandler.invalidate();
        contractSigned = false;
        signatureOverlay.setSigned(false);
    }

    public void finishAndReturnResult() {
        Intent returnIntent = new Intent();
        // Result code 13 goes both to the SDK callback and to setResult before the task is
        // removed, so both receivers get the same code.
        IDnowSDK.getInstance().deliverResult(13, returnIntent);
        setResult(13, returnIntent);
        finishAndRemoveTask();
    }

    public void submitDocumentPhotos() {
        Boolean bool1 = Boolean.TRUE;
        // documentUploadPending is set just above, so the block below always runs when this method
        // is called.
        SdkSettings.documentUploadStarted = bool1;
        SdkSettings.documentUploadPending = bool1;

        this.errorDialog = createProcessingDialog(this.errorDialog);

        if (SdkSettings.documentUploadPending) {
            // 0: front, back and face images; 2: front only; 1: front with back or face
            if (this.frontImageFile != null && this.backImageFile != null && this.faceImageFile != null) {
                SdkSettings.uploadMode = 0;
            } else if (this.frontImageFile != null && this.backImageFile == null && this.faceImageFile == null) {
                SdkSettings.uploadMode = 2;
            } else if (this.frontImageFile != null && (this.backImageFile != null || this.faceImageFile != null)) {
                SdkSettings.uploadMode = 1;
            }

            // Only the bytes read for documentName are uploaded, and they are sent as the front
            // side.
            byte[] data = KeyboardUtils.readImageBytes(activityContext, documentName, true, false);

            sessionManager.uploadDocument(this, this, data, CaptureTypes.Step.idfrontside, cameraManager);

        }


    }


    public void scrollChatToBottom() {
        // Posting defers the scroll until after the list has handled the data change. With an
        // empty adapter the selection is -1.
        chatListView.post(new Runnable() {
            @Override
            public void run() {
                chatListView.setSelection(chatAdapter.getCount() - 1);
                chatListView.invalidate();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface can be created after the activity is destroyed, so dialogs and the camera
        // are not touched then.
        if (isDestroyed()) return;
        dismissErrorDialog();

        // SdkSettings.cameraOpened keeps the camera from being opened twice when the surface is
        // created again.
        if (SdkSettings.videoIdentPlusMode && !SdkSettings.cameraOpened && isContractRequired()) {
            openCamera2();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            if (isContractRequired()) {
                releaseCamera();
            }
        } catch (Error e) {
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
        }

    }


    public void requestIdentificationStep() {
        String apiHost = SdkSettings.environment.getApiHost(IDnowSDK.getTransactionToken());

        ApiCall service = app.data.provider.ApiServiceFactory.create(app.data.provider.HttpClientProvider.client(), apiHost);

        ApiCallback callback = new ApiCallback<Object>() {
            @Override
            public void onError(ApiResult error) {
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }

                (Activities_VideoLiveStreamActivity_Super.this.cancelButton).setEnabled(Boolean.TRUE);

                String title = "";
                String suggestion = "";
                String msg = ErrorMessages.fromResult(error);

                title = ErrorMessages.getTitle(msg);


                EventLogBroadcaster.sendLogEvent(getApplicationContext(), StringHelper.concat("error : ", msg), LogLevel.ERROR.value);

                EventLogBroadcaster.sendLogEvent(getApplicationContext(), StringHelper.concat("error : ", msg), LogLevel.INFO.value);


                // With an empty message the suggestion stays empty.
                if (!msg.equals("")) {
                    suggestion = ErrorMessages.getSuggestion(msg);
                }

                if (error != null && error.getError() != null && abortRequested) {
                    // Use the server error code when there is one, otherwise 0. emailRequired was
                    // set before the request was sent, so the last flag shows which channel was
                    // used.
                    DialogHelper.showServerErrorDialog(appContext, error.getDetails().getCode(), false, suggestion, title, !emailRequired);
                } else if (abortRequested) {
                    DialogHelper.showServerErrorDialog(appContext, 0, false, suggestion, title, !emailRequired);
                }
                (Activities_VideoLiveStreamActivity_Super.this.overlayView3).setVisibility(View.GONE);
                if (!SdkSettings.videoIdentPlusMode) {
                    (Activities_VideoLiveStreamActivity_Super.this.overlayView2).setVisibility(View.VISIBLE);
                }

                underlineContentText();

                (Activities_VideoLiveStreamActivity_Super.this.captionText2).setVisibility(View.GONE);
                (Activities_VideoLiveStreamActivity_Super.this.extraText).setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(Object result, Response response) {
                (Activities_VideoLiveStreamActivity_Super.this.cancelButton).setEnabled(Boolean.TRUE);

                result.toString();

                response.isSuccessful();
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }

                if (SdkSettings.notifyOnRequestSuccess) {
                    KeyboardUtils.notifyRequestSucceeded(this);
                }

                // In video ident plus mode, the first successful send moves to SMS code entry
                // until SdkSettings.smsCodeVerified is set.
                if (SdkSettings.videoIdentPlusMode && !SdkSettings.smsCodeVerified) {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }

                    Activities_VideoLiveStreamActivity_Super.this.showSmsCodeStep();
                } else {
                    if ((Activities_VideoLiveStreamActivity_Super.this.loadingAnimation2) != null) {
                        (Activities_VideoLiveStreamActivity_Super.this.loadingAnimation2).setVisibility(View.GONE);
                    }

                    (Activities_VideoLiveStreamActivity_Super.this.overlayView3).setVisibility(View.GONE);

                    (Activities_VideoLiveStreamActivity_Super.this.overlayView2).setVisibility(View.VISIBLE);

                    underlineContentText();

                    (Activities_VideoLiveStreamActivity_Super.this.captionText2).setVisibility(View.GONE);
                }
            }
        };

        // Only email enabled sends email. Only phone, or neither, sends to the phone. With both
        // enabled, video ident plus mode always sends to the phone; otherwise backIcon's tag
        // chooses phone if true and email if false.
        if (!SdkSettings.emailVerificationEnabled || SdkSettings.phoneVerificationEnabled) {
            if (SdkSettings.emailVerificationEnabled && SdkSettings.phoneVerificationEnabled) {
                // backIcon's tag must already hold a Boolean when both channels are enabled. A
                // null tag throws on unboxing, and any other type throws on the cast.
                boolean backFlag = ((Boolean) (Activities_VideoLiveStreamActivity_Super.this.backIcon).getTag()).booleanValue();


                if (SdkSettings.videoIdentPlusMode) {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }

                    StringWrapper body = new StringWrapper(SdkSettings.phoneNumber);
                    service.sendPhoneVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);


                } else if (backFlag) {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }
                    this.emailRequired = false;
                    StringWrapper body = new StringWrapper(SdkSettings.phoneNumber);
                    service.sendPhoneVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);

                } else {
                    if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                    }
                    this.emailRequired = true;

                    TextHolder body = new TextHolder(SdkSettings.emailAddress);

                    service.sendEmailVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);

                }
            } else {
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }

                StringWrapper body = new StringWrapper(SdkSettings.phoneNumber);


                service.sendPhoneVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);


            }
        } else {
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
            this.emailRequired = true;

            TextHolder body = new TextHolder(SdkSettings.emailAddress);


            service.sendEmailVerification(body, IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()).enqueue(callback);

        }
    }


    public final void uploadSignature() {
        // imageType is a static field, so it must be set before upload() reads it.
        ImageUploader.imageType = "signature";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The drawing cache is compressed as JPEG at quality 100, the highest setting.
        this.permissionHandler.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, bos);
        ImageUploader.upload((byte[]) bos.toByteArray(), (UploadCallback) this);

    }

    public final void sendChatMessage() {
        Date currentTime = Calendar.getInstance().getTime();
        Context context2 = getApplicationContext();
        // Messages typed here are stored with the author "USER" and the current device time.
        chatMessages.add(new ChatMessage(
                chatEditText.getText().toString(),
                currentTime,
                "USER",
                LocalizedStrings.getString(context2, "js.mobile.chat.text.user", LocalizedStrings.chatTextUser)

        )
        );

        chatAdapter.notifyDataSetChanged();

        chatEditText.setText("");
        // After sending, the input is cleared and the icon is reset to the send drawable.
        closeIcon.setImageDrawable(getResources().getDrawable(de.valvidex.sdk.R.drawable.ic_chat_send));

        scrollChatToBottom();

    }

    public void onAfterLayout() {
    }

    public void confirmCancelIdentification() {
        DialogHelper.showCancelVideoIdentDialog(this.appContext, false);
    }

    /**
     * Switches the UI to the SMS code input screen.
     */
    public void showSmsCodeStep() {

        (this.overlayView2).setVisibility(View.GONE);
        (this.overlayView3).setVisibility(View.GONE);
        if (this.submitButton != null) {
            ((Button) this.submitButton).setVisibility(View.GONE);
        }

        this.actionLayout.setVisibility(View.VISIBLE);

        // The email wording is used only when email verification is on and phone verification is
        // off, which matches the email-only branch of requestIdentificationStep.
        if ((SdkSettings.emailVerificationEnabled) && (!SdkSettings.phoneVerificationEnabled)) {
            TextLocalizer.setLocalizedText(LocalizedStrings.agentDescEmail, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.5.email", agentDescText);
        } else {
            TextLocalizer.setLocalizedText(LocalizedStrings.agentDesc, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.5", agentDescText);
        }

        // 3 is InputType.TYPE_CLASS_PHONE, which brings up the numeric phone keypad for the code.
        this.codeInput.setInputType(3);

        this.codeInput.setText("");
        this.codeInput.setHint(de.valvidex.sdk.R.string.sms_code);


        TextLocalizer.setLocalizedText(LocalizedStrings.agentButtonResend, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.button.resend", agentNoText);

        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.agentButtonConfirm, getApplicationContext(), "js.mobile.videoidentplus.take.agent.button.confirm", cancelAction);

        this.crossButtonLayout.setOnClickListener(v -> {
            showContactForm(Boolean.TRUE);
        });

        this.cancelAction.setOnClickListener(v -> {
            runOnUiThread(new TanCodeInputWatcher(this));
        });

    }

    public abstract void onIdentificationStarted();

    public final void underlineContentText() {
        if (SdkSettings.underlineLinks) {
            this.contentText.setPaintFlags(this.contentText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void dismissErrorDialog() {
        if (this.errorDialog != null && this.errorDialog.isShowing()) {
            this.errorDialog.dismiss();
        }

    }

    public final void restoreOverlayPosition() {
        // In picture-in-picture the screen coordinates would not match the full layout, so nothing
        // is moved.
        if (this.isInPictureInPictureMode()) {

            return;
        }

        try {
            if (dimLayout != null) {
                // lastStep == 0 means no position has been captured yet. A layout that really sits
                // at x 0 is measured again on every call.
                if (lastStep == 0.0f) {
                    int location[] = new int[2];

                    this.dimLayout.getLocationOnScreen(location);

                    lastStep = location[0];
                    // The status bar height is taken off the screen y. With location (40, 300) and
                    // a 72 px status bar, the layout is placed at x 40, y 228.
                    pageIndex = (location[1] - KeyboardUtils.getStatusBarHeight(this));
                }
                if (this.dimLayout != null) {
                    dimLayout.setX(lastStep);

                    dimLayout.setY(pageIndex);
                }
                if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

                }
            }


        } catch (Exception e) {
            EventLogBroadcaster.sendLogEvent(this, "Resetting the position was not possible: ", LogLevel.ERROR.value);
            EventLogBroadcaster.sendLogEvent(this, "Resetting the position was not possible: ", LogLevel.INFO.value);

            e.getMessage();
            if (IDnowSDK.isLoggingEnabled().equals(Boolean.TRUE)) {

            }
        }


    }

    public BottomSheetDialog bottomSheetDialog;

    public void showAbortDialog() {

        // The whole dialog setup runs only when both flags are set; otherwise nothing is changed.
        // appContext must be an instance of this class, since its views are reached through casts.
        if (SdkSettings.abortFeedbackEnabled && SdkSettings.abortReasonsEnabled ) {

            // the views are read from the activity held in appContext
            TextLocalizer.setLocalizedText(LocalizedStrings.abortFeedbackTitle, IDnowSDK.getInstance(), appContext, "js.mobile.videoident.user.abort.feedback.title", ((Activities_VideoLiveStreamActivity_Super) appContext).abortTitleView);
            TextLocalizer.setLocalizedText(LocalizedStrings.abortFeedbackDesc, IDnowSDK.getInstance(), appContext, "js.mobile.videoident.user.abort.feedback.desc", ((Activities_VideoLiveStreamActivity_Super) appContext).abortDescView);
            TextLocalizer.setLocalizedText(LocalizedStrings.abortContinueIdentification, IDnowSDK.getInstance(), appContext, "js.mobile.videoident.user.abort.continue.identification", ((Activities_VideoLiveStreamActivity_Super) appContext).continueView);

            ((Activities_VideoLiveStreamActivity_Super) appContext).declineButton.setText(LocalizedStrings.getString(appContext, "js.mobile.videoident.user.abort.leave.identification", LocalizedStrings.abortLeaveIdentification));

            // A single params instance is shared by every radio button added below.
            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(getBaseContext(), null);
            layoutParams.setMargins(10, 10, 10, 10);

            // A null list adds no buttons, but the decline handler below still divides by its
            // length.
            if (SdkSettings.abortReasons != null) {
                for (int i = 0; i < SdkSettings.abortReasons.length; i++) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(IDnowSDK.getInstance().getStringWithDefault(appContext, "js.mobile.videoident.user.abort." + SdkSettings.abortReasons[i], null));

                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    radioButton.setTextColor(getColor(R.color.primarytextColor));
                    radioButton.setLayoutParams(new WindowManager.LayoutParams(-2, -2));
                    radioButton.setButtonDrawable(R.drawable.radio_button_customised);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setPadding(10, 10, 10, 10);

                    // Each reason adds two children, a button and then a one-pixel divider.
                    optionGroup.addView(radioButton);
                    View divider = new View(this);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundColor(Color.parseColor("#C9C6C4"));
                    optionGroup.addView(divider);
                }
            }

            if (IDnowSDK.getNewBrand()) {
                declineButton.setBackground(getResources().getDrawable(R.drawable.rounded_background_orange));
            } else {
                declineButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_orange));
            }


            if (SdkSettings.newUiEnabled) {
                ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo.setVisibility(View.VISIBLE);
                ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo.setAnimation("static_logo.json");
                if (SdkSettings.whiteLogo) {
                    DialogHelper.setTintedLottieAnimation(-1, ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo, "SecondaryVariant");
                } else {
                    DialogHelper.setTintedLottieAnimation(R.color.logo_fill, ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo, "SecondaryVariant");
                }
            } else {
                ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo.setVisibility(View.INVISIBLE);
            }

            // This runs after the new-UI branch, so it decides the final logo visibility whenever
            // appContext is this same activity.
            if (IDnowSDK.getShowIDnowLogo()) {
                feedbackLogo.setVisibility(View.VISIBLE);
            } else {
                feedbackLogo.setVisibility(View.GONE);
            }

            if (SdkSettings.abortReasonsEnabled) {
                ((Activities_VideoLiveStreamActivity_Super) appContext).extraLayout.setVisibility(View.GONE);
                ((Activities_VideoLiveStreamActivity_Super) appContext).resultPanel.setVisibility(View.VISIBLE);
            }

            ((Activities_VideoLiveStreamActivity_Super) appContext).declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checked view id, reduced modulo the reason count, picks the reason.
                    // abortReasons must be non-null with at least one entry here, or this line
                    // throws. With nothing checked the id is -1, and -1 % n stays -1 for n > 1.
                    maxAttempts = (optionGroup.getCheckedRadioButtonId()) % (SdkSettings.abortReasons.length);

                    // A remainder of 0 wraps to the last reason, and -1 is kept as the "nothing
                    // chosen" marker. With 3 reasons, id 4 gives 1 (reasons[0]) and id 3 gives 0,
                    // which becomes 3 (reasons[2]). With a single reason, -1 % 1 is 0, so
                    // reasons[0] is picked even when nothing is checked.
                    if ((maxAttempts <= 0 || maxAttempts > SdkSettings.abortReasons.length) && maxAttempts != -1) {
                        maxAttempts = SdkSettings.abortReasons.length;
                    }

                    if (maxAttempts > 0) {
                        selectedOption = SdkSettings.abortReasons[maxAttempts - 1];
                        // Replaces any listener already on the group with one that does nothing.
                        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                            }
                        });
                    } else {
                        selectedOption = null;
                    }
                    beginTransfer(selectedOption);
                }
            });

            ((Activities_VideoLiveStreamActivity_Super) appContext).continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contentView.setVisibility(View.GONE);
                    // Each showAbortDialog call appends a full set of buttons and dividers, so the
                    // group is emptied here so the next call does not stack duplicates.
                    optionGroup.removeAllViews();
                    optionGroup.clearCheck();
                    maxAttempts = 0;
                    // webFlowType must be non-null when webFlowActive is set. A value outside the
                    // four listed shows no dialog.
                    if (SdkSettings.webFlowActive) {
                        if (SdkSettings.webFlowType.equals("REGISTER")) {
                            DialogHelper.showWebFlowDialog(appContext, "REGISTER", null, webView);
                        } else if (SdkSettings.webFlowType.equals("PASSWORD")) {
                            DialogHelper.showWebFlowDialog(appContext, "PASSWORD", null, webView);
                        } else if (SdkSettings.webFlowType.equals("UPDATE")) {
                            DialogHelper.showWebFlowDialog(appContext, "UPDATE", null, webView);
                        } else if (SdkSettings.webFlowType.equals("NOT_REM_PASSWORD")) {
                            DialogHelper.showWebFlowDialog(appContext, "NOT_REM_PASSWORD", null, webView);
                        }
                    }

                    // When neither UI flag is set, both camera layouts keep their current
                    // visibility.
                    if (!SdkSettings.layoutLocked) {
                        if (SdkSettings.newUiEnabled) {
                            cameraControlsLayout.setVisibility(View.GONE);
                            cameraContainer2.setVisibility(View.VISIBLE);
                        } else if (SdkSettings.alternateLayout) {
                            cameraControlsLayout.setVisibility(View.VISIBLE);
                            cameraContainer2.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts to the main looper so it can be called from any thread, because the view changes must
     * run on the UI thread.
     */
    public void updateCompletionViews() {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // When completion is suppressed, the posted task changes nothing.
                if (!SdkSettings.completionSuppressed) {

                    // New UI without the alternate layout recolours the completion views. New UI
                    // with the alternate layout swaps the agent panels instead. The block below
                    // applies to both.
                    if ((SdkSettings.newUiEnabled) && !SdkSettings.alternateLayout) {
                        // Only buttonLayout is null-checked. The other views must already be
                        // bound.
                        if (buttonLayout != null) {
                            buttonLayout.setBackgroundDrawable(ContextCompat.getDrawable(activityContext, R.drawable.rounded_bg_complete));
                        }
                        counterText.setTextColor(activityContext.getResources().getColor(R.color.num_text_color));

                        TextLocalizer.setLocalizedText(LocalizedStrings.eidCompleteTitle, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.eid.complete.title", titleText2);
                        titleText2.setTextColor(activityContext.getResources().getColor(R.color.num_text_color));

                    } else if (SdkSettings.newUiEnabled) {
                        agentInfoLayout.setVisibility(View.GONE);
                        agentLayout2.setVisibility(View.VISIBLE);
                    }

                    if ((SdkSettings.newUiEnabled)) {

                        TextLocalizer.setLocalizedText(LocalizedStrings.eidCompleteTitle, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.eid.complete.title", titleText2);
                        TextLocalizer.setLocalizedText(LocalizedStrings.takeAgentDesc6, IDnowSDK.getInstance(), getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", agentDescText);

                        agentInfoLayout2.setVisibility(View.GONE);
                        agentVideoLayout.setVisibility(View.GONE);

                        hintPanel.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);

                        // connectingText is hidden only in the non-alternate layout.
                        if (!SdkSettings.alternateLayout) {
                            connectingText.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

    }

    // The call's layouts and waiting state, shared with the media implementation (the subclass).
    public boolean agentConnected, agentLayoutShown, videoLayoutShown;
    public View videoLayout, waitingContainer, waitingOverlay;
    public AlertDialog waitingDialog;
    public String connectingWithAgentText2;

    /** Shows or hides the agent layout; hiddenForPip keeps it marked as shown. */
    public void showAgentLayout(int visibility, boolean hiddenForPip) {
        if (agentLayout != null) agentLayout.setVisibility(visibility);
        if (!hiddenForPip) agentLayoutShown = visibility == View.VISIBLE;
    }

    public void showVideoLayout(int visibility, boolean hiddenForPip) {
        if (videoLayout != null) videoLayout.setVisibility(visibility);
        if (!hiddenForPip) videoLayoutShown = visibility == View.VISIBLE;
    }

    private void showView(int id) {
        View view = findViewById(id);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void showSupportButton() { showView(R.id.supportButton); }

    public void showTorchButton() { showView(R.id.torchButton); }

    public void enableTorchButton() {
        View torch = findViewById(R.id.torchButton);
        if (torch != null) torch.setOnClickListener(v -> ((LiveStreamCallbacks) this).enableTorch());
    }

    public void showInstructions() { showView(R.id.instructionText); }

    public void setupQuitButton() {
        View quit = findViewById(R.id.quitButton);
        if (quit == null) return;
        quit.setVisibility(View.VISIBLE);
        quit.setOnClickListener(v -> DialogHelper.showCancelVideoIdentDialog(this, true));
    }

    /** The local camera and microphone are up: the waiting room gives way to the call. */
    public void onLocalMediaStarted() {
        if (waitingDialog != null && waitingDialog.isShowing()) waitingDialog.dismiss();
        if (waitingRoomLayout != null) waitingRoomLayout.setVisibility(View.GONE);
        if (waitingContainer != null) waitingContainer.setVisibility(View.GONE);
    }

    public void pauseSessionUi() {
        if (waitingDialog != null && waitingDialog.isShowing()) waitingDialog.dismiss();
    }

    public void showWaitingRoom() {
        if (waitingRoomLayout != null) waitingRoomLayout.setVisibility(View.VISIBLE);
    }

    public void showWaitingMessage() {
        if (waitingTitleText != null)
            waitingTitleText.setText(LocalizedStrings.getString(this, "js.mobile.waiting.title", LocalizedStrings.AGENT_WAITING_TITLE));
    }

    /** The local media are up before an agent accepted: the waiting room shows until the polled status starts the session. */
    public void startAgentSession2(boolean fromMedia) {
        showWaitingRoom();
        showWaitingMessage();
    }

    public void finishWithCode(int code) {
        IDnowSDK.updateResultCode(code);
        finishActivitywithBroadcast(code);
    }

    public void finishWithErrorCode(int code) {
        finishActivityWithError(code);
    }

    public void dismissProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() { dismissProgress(); }

    public void cancelIdent() { cancelIdf(); }

    public void continueIdent() { carryOnTransaction(); }

    /** The error was confirmed: the identification ends as failed. */
    public void onErrorConfirmed() { finishWithCode(1); }

    public void showVideoLayout() { showVideoLayout(View.VISIBLE, false); }

    public void onCancelButtonClick(View view) { DialogHelper.showCancelVideoIdentDialog(this, true); }

    /** Back to the entry screen, which starts the identification again. */
    public void carryOnTransaction() {
        startActivity(new Intent(this, Activities_EntryActivity.class));
        finish();
    }

    public void disableSignatureButtons() { if (signatureOverlay != null) signatureOverlay.setESignatureNextButtonEnabled(false); }

    public void onChatAccepted() { setChatVisible(true); }

    public void onChatDeclined() { setChatVisible(false); }

    public void applyAudioOnlyMode(Boolean audioOnly) { if (videoLayout != null) videoLayout.setVisibility(audioOnly ? View.GONE : View.VISIBLE); }

    public void prepareOverlay() { if (cameraOverlayLayout != null) cameraOverlayLayout.setVisibility(View.VISIBLE); }

    public void setNavigationVisible(boolean visible) { if (bottomBar != null) bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE); }

    public void resetCameraViews() {
        if (previewImage != null) previewImage.setVisibility(View.GONE);
        if (cameraSurface != null) cameraSurface.setVisibility(View.VISIBLE);
    }

    public void setOverlayType(PictureType type) { if (cameraCutoutOverlay != null) cameraCutoutOverlay.setType(type); }

    public void updateViews() { refreshLayout(); }

    public void refreshLayout() { getWindow().getDecorView().requestLayout(); }

    public void resetScreen() { resetCameraViews(); setNavigationVisible(true); }

    public int dpToPx(int dp) { return DialogHelper.dpToPx(this, dp); }

    public void startCallbackRequest() { sessionManager.requestConnection(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken(), identificationHandler); }

    public void updateCaptureViews() { if (captureLayout != null) captureLayout.setVisibility(View.VISIBLE); }

    public void takePicture() { autoFocusAndCapture(); }

    public void prepareStepScreen() { if (cameraContainer != null) cameraContainer.setVisibility(View.VISIBLE); }

    public void refreshChatList() {
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
        scrollChatToBottom();
    }

    public void onChatMessageSent() {
        sendChatMessage();
    }

    public void updateSendButtonState() {
        View send = findViewById(R.id.sendMessageImageView);
        if (send != null) send.setEnabled(chatEditText.getText().length() > 0);
    }

    public void startTimer() { startCountdown(); }

    public void cancelCountdown() { if (countdownTimer != null) countdownTimer.cancel(); }

    public void updateScreenState(int state) { SdkSettings.currentScreen = String.valueOf(state); }

    public void stopStream() { ((LiveStreamCallbacks) this).pauseConference(); }

    public void finishSession() { if (sessionManager != null) sessionManager.setActive(false); }

    public AlertDialog createErrorDialog(AlertDialog dialog) { return DialogHelper.showDialogWithIcon(dialog); }

    public void onErrorDialogShown() { dismissProgress(); }

    public void showPreviewOverlay() { if (previewImage != null) previewImage.setVisibility(View.VISIBLE); }

    public void refreshPhoneEmailVisibility() {
        if (identCodeByEmailContainer != null) identCodeByEmailContainer.setVisibility(SdkSettings.emailRequired ? View.VISIBLE : View.GONE);
        View sms = findViewById(R.id.identCodeBySMSContainer);
        if (sms != null) sms.setVisibility(SdkSettings.phoneNumberRequired ? View.VISIBLE : View.GONE);
    }

    public void initContractViews() { signatureOverlay.initLayout(); setupSignatureListeners(); }

    public void declineSigning() { DialogHelper.showDeclineConfirmDialog(this, null); }

    public void resignContract() {
        clearSignatureView();
        signatureOverlay.reset();
    }

    public void showConnectingScreen() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (waitingTitleText != null) waitingTitleText.setText(LocalizedStrings.getString(this, "js.mobile.connecting", null));
    }

    public void stopCameraPreview() { if (camera != null) camera.stopPreview(); }

    public void updateCameraStatus() { if (camera != null) camera.startPreview(); }

    public void showWaitingRetry() { showWaitingRoom(); }

    public void hideContractProgress() { if (signatureOverlay != null) signatureOverlay.setProgressBarLoadingContractVisible(false); }

    public void setupFrameLayouts() { if (cameraContainer != null) cameraContainer.setVisibility(View.VISIBLE); }

    /** The first of the document photos that is still missing. */
    public void proceedToMissingPictures() {
        showStep(frontImageFile == null ? CaptureTypes.Step.idfrontside : backImageFile == null ? CaptureTypes.Step.idbackside : CaptureTypes.Step.face, false);
    }

    /** The check mark of a contract checkbox: checked and unchecked alternate (tag). */
    public void toggleSignatureImage(ImageView view) {
        boolean checked = !Boolean.TRUE.equals(view.getTag());
        view.setTag(checked);
        DialogHelper.setCheckIcon(view, checked);
    }

    public SelectionState selectionState;

    public void applyState(SelectionState state) { selectionState = state; }

    public void updateState(SelectionState state) { state.selectedCountry = commentInput.getText().toString(); }
}
