package de.valvidex.sdk.Activities;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;
import java.util.ArrayList;

import app.data.provider.TransactionActivity;
import app.data.provider.ProgressCallback;
import app.data.provider.SignatureView;
import app.data.provider.ChatMessage;
import app.data.provider.LogLevel;
import app.data.provider.OverlayType;
import app.data.provider.TextLocalizer;
import app.data.provider.CountryAdapter;
import app.data.provider.CaptureTypes;
import app.data.provider.DimensionReader;
import app.data.provider.EventTracker;
import app.data.provider.LocalizedStrings;
import app.data.provider.LottieTintHelper;
import app.data.provider.EventLogBroadcaster;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity
        implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener,
        CountryAdapter.Listener {

    private static final String ACTIVE_DOC_IMAGE = "animate_id_back_hand_zoom.json";
    private static final String DOC_IMAGE = "animate_id_front_hand_zoom.json";
    private static final String FACE_IMAGE = "animate_selfie_blink.json";

    public SharedPreferences waitingPrefs;
    public ImageView logoImage;
    public CameraCutoutOverlayView cameraCutoutOverlay;
    public View overlayView;
    public LinearLayout backCameraLayout;
    public Camera camera;
    public LinearLayout agentInfoLayout;
    public LinearLayout agentInfoLayout2;
    public ConstraintLayout cameraContainer2;
    public LinearLayout agentVideoLayout;
    public LinearLayout contentLayout;
    public LinearLayout hintPanel;
    public TextView stepTitleText;
    public TextView stepDescText;
    public RelativeLayout rootLayout;
    public LinearLayout bottomLayout;
    public LinearLayout actionLayout;
    public LinearLayout bottomBarLayout;
    public LinearLayout stepIndicatorLayout;
    public LinearLayout stepIndicatorLayout2;
    public long startTime;
    public LottieAnimationView idleAnimation;
    public LottieAnimationView connectingAnimation;
    public LinearLayout agentLayout2;
    public LottieAnimationView tertiaryAnimation;
    public LottieAnimationView loadingAnimation2;
    public TextView agentTitleText;
    public Context appContext;
    public TextView counterText;
    public TextView titleText2;
    public BottomSheetDialog waitingBottomSheetDialog;
    public TextView agentDescText;
    public byte[] imageBytes;
    public boolean isConnected;
    public TextView infoText;
    public String sessionToken;
    public TextView connectingText;
    public ServiceConnection serviceConnection;
    public SignatureView signatureView;
    public WebView webView;
    public WebView webView2;
    public Button primaryButton;
    public TextView messageText;
    public ArrayList<SpannableString> spannableTexts;
    public ArrayList<ImageView> imageViews;
    public TextView labelText;
    public RelativeLayout waitingRoomLayout;
    public TextView labelText2;
    public Context activityContext;
    public ProgressBar progressBar2;
    public RelativeLayout containerLayout;
    public EditText inputField;
    public View contentView;
    public RelativeLayout containerLayout2;
    public Button secondaryButton;
    public TextView statusText;
    public LottieAnimationView progressAnimation;
    public Button actionButton;
    public RelativeLayout overlayLayout;
    public ESignatureOverlayView eSignatureOverlay;
    public TextView titleText;
    public Bitmap capturedBitmap;
    public boolean chatVisible;
    public TextView headerText;
    public Button confirmButton;
    public RelativeLayout agentWaitLayout;
    public ImageView previewImage;
    public FrameLayout previewFrame;
    public TextView descriptionText;
    public FrameLayout overlayFrame;
    public boolean isPaused = false;
    public long firstTimestamp = 0L;
    public long secondTimestamp = 0L;
    public long thirdTimestamp = 0L;
    public boolean isCapturing = false;
    public final int maxAttempts2;
    public Boolean pendingResult;
    public final ArrayList<ChatMessage> chatMessages;
    public boolean previewRunning;
    public boolean isCountdownActive;

    /**
     * Background upload for the image held in imageBytes. It reads imageBytes and sessionToken
     * when it runs, not when it is created. Being an inner class, it keeps a reference to the
     * activity until it finishes.
     */
    public class ExecuteTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            // The callback clears pendingResult, which lets uploadImage start the next upload. The
            // returned string is not used by onPostExecute.
            sessionManager.uploadImage(imageBytes, sessionToken, () -> pendingResult = Boolean.FALSE);
            return "executed";
        }

        @Override
        public void onPostExecute(String result) {
            IDnowSDK.isLoggingEnabled();
        }

        @Override
        public void onPreExecute() {
            IDnowSDK.isLoggingEnabled();
        }
    }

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

            TextLocalizer.setLocalizedText(LocalizedStrings.frontTitleId, getApplicationContext(), "js.mobile.videoidentplus.take.front.title", titleText2);
            TextLocalizer.setLocalizedText(LocalizedStrings.frontDescId, getApplicationContext(), "js.mobile.videoidentplus.take.front.desc", agentDescText);

            loadingAnimation2.setEnabled(false);
            LottieTintHelper.tintLottieLayer(Color.parseColor(getResources().getString(R.color.primaryVariantColor)), loadingAnimation2, "Primary");

            loadingAnimation2.setAlpha(0.5f);

            setOverlayType(OverlayType.Document);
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

            TextLocalizer.setLocalizedText(LocalizedStrings.backTitleId, getApplicationContext(), "js.mobile.videoidentplus.take.back.title", titleText2);
            TextLocalizer.setLocalizedText(LocalizedStrings.backDescId, getApplicationContext(), "js.mobile.videoidentplus.take.back.desc", agentDescText);

            loadingAnimation2.setEnabled(false);
            LottieTintHelper.tintLottieLayer(Color.parseColor(getResources().getString(R.color.primaryVariantColor)), loadingAnimation2, "Primary");

            loadingAnimation2.setAlpha(0.5f);

            setOverlayType(OverlayType.Document);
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
            TextLocalizer.setLocalizedText(LocalizedStrings.selfieTitleId, getApplicationContext(), "js.mobile.videoidentplus.take.selfie.title", titleText2);
            TextLocalizer.setLocalizedText(LocalizedStrings.selfieDescId, getApplicationContext(), "js.mobile.videoidentplus.take.selfie.desc.1", agentDescText);

            loadingAnimation2.setEnabled(false);
            LottieTintHelper.tintLottieLayer(Color.parseColor(getResources().getString(R.color.primaryVariantColor)), loadingAnimation2, "Primary");

            loadingAnimation2.setAlpha(0.5f);
            setOverlayType(OverlayType.Selfie);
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
            EventTracker.logEvent("Waiting for an agent screen shown", "EVENT_WAITING_FOR_AN_AGENT_SCREEN_SHOWN", "Waiting for an agent", "Screen", null);
            if(de.valvidex.sdk.SdkSettings.waitingSheetEnabled)
            {
                showWaitingBottomSheet();
                // The sheet is built whenever it is enabled, but it is not shown when either
                // context is the agent feedback activity.
                if(!(activityContext instanceof Activities_AgentFeedbackActivity) && !( appContext instanceof Activities_AgentFeedbackActivity))
                {
                    waitingBottomSheetDialog.show();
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

                TextLocalizer.setLocalizedText(LocalizedStrings.agentTitleId, getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", titleText2);
                TextLocalizer.setLocalizedText(LocalizedStrings.agentTitleId, getApplicationContext(), "js.mobile.videoidentplus.take.agent.title", agentTitleText);
                TextLocalizer.setLocalizedText(LocalizedStrings.agentDescId, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.1", agentDescText);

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
                                    EventTracker.logEvent("Waiting list screen shown", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);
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
                    TextLocalizer.setLocalizedText(LocalizedStrings.agentWaitDescId, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.3", agentDescText);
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
                                    EventTracker.logEvent("Waiting list screen shown", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_SHOWN", "Waiting list (Push notification)", "Screen", null);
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
                    EventLogBroadcaster.sendLogEvent(this,"Unable to upload image : "+e.getMessage(), LogLevel.ERROR.level);
                    IDnowSDK.isLoggingEnabled();
                    pendingResult = false;
                }
            }
        }
    }
}
