package de.valvidex.sdk.Activities;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.util.IDnowForegroundService;
import de.valvidex.sdk.util.Util_KillNotificationService;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import app.data.provider.ChatAdapter;
import app.data.provider.ChatMessage;
import app.data.provider.CheckMarkClickListener;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.ErrorInfo;
import app.data.provider.EventLogBroadcaster;
import app.data.provider.ExceptionMessageFormatter;
import app.data.provider.KeyboardUtils;
import app.data.provider.LocalizedStrings;
import app.data.provider.LogLevel;
import app.data.provider.ProgressCallback;
import app.data.provider.ServiceBinder;
import app.data.provider.ToggleClickListener;
import app.data.provider.TransactionActivity;
import app.data.provider.WaitScreenController;

public abstract class Activities_VideoLiveStreamActivity_Super
        extends TransactionActivity
        implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public TextView titleText;
    public RelativeLayout buttonHolderTop;
    public TextView subtitleText;
    public RelativeLayout buttonHolderBottom;
    public TextView hintText;
    public RelativeLayout chatButtonHolder;
    public TextView descriptionText;
    public ImageView closeChatButton;
    public TextView counterText;
    public ImageView closeIcon;
    public Button actionButton;
    public ListView chatListView;
    public EditText nameField;
    public ChatAdapter chatAdapter;
    public EditText emailField;
    public ImageView backIcon;
    public EditText passwordField;
    public SurfaceHolder previewHolder;
    public EditText confirmPasswordField;
    public EditText chatEditText;
    public Camera camera;
    public Button acceptButton;
    public FrameLayout bottomBarFrame;
    public Button cancelButton;
    public RelativeLayout cameraContainer;
    public LinearLayout chatLayout;
    public RelativeLayout cancelButtonContainer;
    public RelativeLayout backCameraToggle;
    public RelativeLayout frontCameraToggle;
    public ImageView frontCameraCheck;
    public ImageView backCameraCheck;
    public TextView abortTitleView;
    public Context appContext;
    public BottomSheetDialog bottomSheet;
    public byte[] imageBytes;
    public TextView counterCurrentText;
    public TextView footerText;
    public TextView footerText2;
    public ServiceConnection serviceConnection;
    public TextView countdownHint;
    public TextView countdownLabel;
    public ArrayList<SpannableString> checklistTexts;
    public TextView delayedMessageText;
    public ArrayList<ImageView> imageViews;
    public TextView connectingText;
    public Context activityContext;
    public TextView consentText;
    public Notification.Builder notificationBuilder;
    public RelativeLayout buttonContainer;
    public NotificationManager notificationManager;
    public View overlayView2;
    public LottieAnimationView animationView2;
    public ExplanationView explanationView;
    public TextView connectingWithAgentText;
    public ESignatureOverlayView signatureOverlay;
    public CountDownTimer countdownTimer;
    public LinearLayout bottomBar;
    public boolean chatVisible;
    public int pageIndex;
    public TextView countdownText3;
    public WaitScreenController actionItems;
    public boolean cameraActive;
    public ErrorInfo dataSource;
    public TextView agentTitleText2;
    public LinearLayout bottomLayout2;
    public boolean abortRequested = false;
    public boolean notMounted = false;
    public boolean isPaused = false;
    public boolean holdActive = true;
    public boolean dialogShown = false;
    public int attemptCount = 0;
    public long startTime = 0L;
    public long elapsedTime = 0L;
    public boolean contractViewed = false;
    public final ArrayList<ChatMessage> chatMessages;
    public String deviceManufacturer;
    public String deviceModel;
    public boolean previewRunning;
    public AlertDialog errorDialog;
    public boolean countdownRunning;
    public boolean isCountdownFinished;
    public long maxDurationMillis;
    public boolean serviceBound;

    public class ExecuteTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            // The upload runs off the main thread, and its callback resets pendingResult to FALSE.
            sessionManager.uploadImage(imageBytes, sessionToken, () -> pendingResult = Boolean.FALSE);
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

    public class CameraSizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(final Camera.Size a, final Camera.Size b) {
            // Sizes are ordered by width, then height, ascending. For example, 1280x720 <
            // 1920x1080 < 1920x1200.
            return a.width > b.width ? 1 : a.width < b.width ? -1 : compareHeights(a, b);
        }

        public final int compareHeights(Camera.Size a, Camera.Size b) {
            return a.height > b.height ? 1 : a.height < b.height ? -1 : 0;
        }
    }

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
        if ((SdkSettings.queueWaitTime == -1 && SdkSettings.queuePosition == -1) ||
                (SdkSettings.queueWaitTime == 0 && SdkSettings.queuePosition == 0)) {
            IDnowSDK.isLoggingEnabled().getClass();
            String connectingText = LocalizedStrings.getLocalized(this.getApplicationContext(), "js.mobile.connecting", LocalizedStrings.connectingFallback);
            explanationView.setTextViewExplanationContentText(connectingText);

            // With a forced waiting list, title and content stay hidden. The title text set below
            // does not change that visibility.
            if (IDnowSDK.isForcedWaitingList()) {
                explanationView.setExplanationTitleVisibility(View.GONE);
                explanationView.setTextViewExplanationContentVisibility(false);
            }
        } else {
            IDnowSDK.isLoggingEnabled().getClass();
            String waitingText = KeyboardUtils.getWaitingText(this, SdkSettings.queuePosition, SdkSettings.queueWaitTime);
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
        String str = KeyboardUtils.readSetting(SdkSettings.stringSetting);
        // A missing setting is returned as an empty string, so callers never get null.
        if (str == null) {
            return "";
        }
        return str;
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
                camera = Camera.open(DialogHelper.getCameraId());
            } catch (Exception e) {
                IDnowSDK.isLoggingEnabled().getClass();
                DialogHelper.showCameraError(activityContext);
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
                        .setContentText(LocalizedStrings.getLocalized(getApplicationContext(), "js.mobile.ident.notif.content", LocalizedStrings.notificationContentFallback))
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
}
