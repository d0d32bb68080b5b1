package de.valvidex.sdk.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.SpannableString;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.ExplanationView;
import de.valvidex.sdk.views.WaitingListNotification;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutOverlayView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lib.internal.core.support.util.ContractHelper;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.EventLogBroadcaster;
import lib.internal.core.support.util.EventTracker;
import app.data.provider.ExceptionMessageFormatter;
import app.data.provider.LocalizedButtonBinder;
import app.data.provider.LocalizedStrings;
import app.data.provider.LogLevel;
import app.data.provider.ProgressCallback;
import app.data.provider.SessionCallback;
import lib.internal.core.support.util.SessionManager;
import lib.internal.core.support.util.SmsSubscriptionCallback;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;

/**
 * Holds the views and camera state shared by the waiting list, the push or SMS notification panels
 * and the camera preview. Most view fields are bound by the methods below through findViewById, so
 * each method needs its layout inflated first or the lookups return null.
 */
public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {
    public Camera camera;
    public RelativeLayout cameraContainer;
    public RelativeLayout waitingRoomLayout;
    public LinearLayout contentLayout;
    public RelativeLayout cameraContainer2;
    public LinearLayout bottomBarLayout;
    public LinearLayout crossButtonLayout;
    public TextView statusText;
    public TextView answerText;
    public Button acceptButton2;
    public TextView dateText;
    public TextView delayedMessageText;
    public LottieAnimationView errorAnimation;
    public TextView consentText;
    public TextView linkText;
    public TextView countdownHint;
    public TextView countdownLabel;
    public TextView countdownText2;
    public Button skipAction;
    public RelativeLayout enforcedLayout;
    public Context appContext;
    public boolean isPaused = false;
    public boolean isFinished = false;
    public long startTime;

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

        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION1, appContext, "js.mobile.customised.waiting.screen.instruction1", consentText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC3, appContext, "js.mobile.videoidentplus.take.agent.waiting.desc.3", linkText);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION3, appContext, "js.mobile.customised.waiting.screen.instruction3", countdownHint);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_APOLOGIES, appContext, "js.mobile.customised.waiting.screen.apologies", delayedMessageText);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_INSTRUCTION2, appContext, "js.mobile.customised.waiting.screen.instruction2", countdownLabel);
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITING_SCREEN_ACTION2, appContext, "js.mobile.customised.waiting.screen.action2", countdownText2);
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

        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_TITLE, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.title", amountLabel);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC1, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.1", cameraHintText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC2, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.2", countText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC3, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.3", statusText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_DESC4, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.desc.4", answerText);
        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_CANCEL, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.cancel", hintText2);
        LocalizedButtonBinder.setLocalizedText(LocalizedStrings.AGENT_WAITING_BUTTON, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.button", acceptButton2);

        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_DESC2, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.2", agentDescText);

        actionLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.GONE);
        errorAnimation.setVisibility(View.GONE);

        TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_WAITING_NO, getApplicationContext(), "js.mobile.videoidentplus.take.agent.waiting.no", waitingNoText);

        // Swaps the agent description to the third text and hides both the action and bottom bars;
        // the bars are not shown again here.
        crossButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent("Waiting list cross button clicked", "EVENT_WAITING_LIST_PUSH_NOTIFICATION_SCREEN_CROSS_BTN",
                        "Waiting list (Push notification)", "Button click events", null);
                IDnowSDK.isLoggingEnabled();
                TextLocalizer.setLocalizedText(LocalizedStrings.AGENT_DESC3, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.3", agentDescText);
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

        livestreamController.setVisibility(View.GONE);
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
        TextLocalizer.setLocalizedText(LocalizedStrings.WAITINGLIST_SUCCESS_SMS_MESSAGE, getApplicationContext(), "js.mobile.waitinglist.success.sms.message", notifyViaPushSuccessText);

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

    // Orders preview sizes by width, then by height
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width > rhs.width) {

                return 1;
            }

            if (lhs.width < rhs.width) {
                return -1;
            }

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

    public CameraCutoutOverlayView cameraCutoutOverlay;

    public TextView waitingNoText;
    public Context activityContext;
    public TextView cameraHintText;
    public TextView countText;
    public TextView hintText2;
    public TextView countdownText3;
    public TextView codeText;
    public String deviceModel;
    public String deviceManufacturer;
    public BottomSheetDialog bottomSheet;
    public TextView connectingText;
    public LinearLayout bottomLayout2;
    public LottieAnimationView resultAnimation;
    public LottieAnimationView pulseIcon;
    public WebView backWebView;
    public View overlayView;
    public LinearLayout agentLayout2;
    public LinearLayout actionLayout;

    public Button cancelButton2;
    public RelativeLayout chatButtonHolder;
    public TextView amountLabel;
    public TextView agentDescText;
    public ExplanationView explanationView;
    public WebView webView;
    public SessionManager sessionManager;
    public ContractHelper contractHelper;
    public View bannerView;
    public boolean previewRunning;
    public boolean isDelayed;

    public Bitmap capturedBitmap;
    public ArrayList<ImageView> imageViews;
    public ArrayList<SpannableString> checklistTexts;
    public byte[] imageBytes;
    public RelativeLayout contractLayout;
    public Button nextButton2;
    public final String defaultEmail;
    public TextView connectingWithAgentText;
    public LinearLayout agentInfoLayout;
    public SharedPreferences waitingPrefs;
    public SharedPreferences.Editor waitingPrefsEditor;
    public boolean chatVisible;
    public LinearLayout bottomBar;
    public RelativeLayout chatLayout;
    public boolean frontCameraActive;
    public RelativeLayout audioOnlyView;
    public TextView forgotInstruction;
    public View overlayView3;
    public TextView livestreamController;
    public LottieAnimationView animationView;
    public Button cancelButton;
    public LottieAnimationView animationView2;
    public SurfaceHolder previewHolder;
    public RelativeLayout buttonContainer;
    public SurfaceView cameraSurface;
    public View overlayView2;
    public TextView agentTitleText;
    public LinearLayout positionContainer;
    public SessionCallback identificationHandler;
    public SmsSubscriptionCallback smsSubscriptionCallback;
}
