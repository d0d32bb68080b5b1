package de.valvidex.sdk.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ExplanationView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;

import app.data.provider.ApplicantProfile;
import app.data.provider.ChatAdapter;
import app.data.provider.ChatMessage;
import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.internal.common.DocumentCapture;
import app.data.provider.ErrorInfo;
import app.data.provider.ImageUtils;
import app.data.provider.KeyboardUtils;
import app.data.provider.LocalizedStrings;
import app.data.provider.ProgressCallback;
import app.data.provider.ResultCallback;
import app.data.provider.internal.common.SessionManager;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {
    public TextView titleText;
    public RelativeLayout chatLayout;
    public RelativeLayout cameraContainer;
    public ImageView chatIcon;
    public Button forgotAbortButton;
    public ListView chatListView;
    public ChatAdapter chatAdapter;
    public ResultCallback errorCallback;
    public LinearLayout contentLayout;
    public Button continueButton;
    public Context appContext;
    public TextView accountHintView;
    public byte[] imageBytes;
    public String sessionToken;
    public ServiceConnection serviceConnection;
    public TextView errorHintText;
    public ProgressBar progressBar;
    public TextView contentText;
    public LottieAnimationView dotsAnimation;
    public LottieAnimationView backImageAnimation;
    public LottieAnimationView faceImageAnimation;
    public View bannerView;
    public LottieAnimationView frontStatusAnimation;
    public TextView chatBadgeText;
    public LottieAnimationView backStatusAnimation;
    public CompleteIdentificationView completeIdentificationView;
    public View overlayView2;
    public LottieAnimationView faceStatusAnimation;
    public ExplanationView explanationView;
    public View explanationOverlay;
    public TextView frontStatusText;
    public LinearLayout bottomBar;
    public TextView backStatusText;
    public TextView counterText;
    public int currentStep;
    public TextView faceStatusText;
    public TextView captionText;
    public Button actionButton;
    public RelativeLayout agentWaitLayout;
    public TextView captionText3;
    public FrameLayout cameraFrame;
    public TextView captionText2;
    public ErrorInfo dataSource;
    public SessionManager sessionManager;
    public boolean abortRequested = false;
    public boolean isPaused = false;
    public boolean contractViewed = false;
    public int attemptCount = 0;
    public boolean flagSet = false;
    public final Handler handler = new Handler();
    public long startTime2 = 0L;
    public long elapsedMillis = 0L;
    public long accumulatedTime = 0L;
    public long resumeMillis = 0L;
    public int errorCount = 0;
    public long lastUpdateMillis = 0L;
    public long elapsedTime = 0L;
    public long elapsedMillis2 = 0L;
    public long lastCheckMillis = 0L;
    public boolean isCountdownActive = false;
    public final int maxAttempts2;
    public int retryCount;
    public int lastStep;
    public Boolean pendingResult;
    public final ArrayList<ChatMessage> chatMessages;
    public boolean emailRequired;
    public int rotationDegrees;
    public int cameraFacing;
    public String deviceManufacturer;
    public String deviceModel;
    public final String identTitle;
    public boolean fileReady;
    public String pendingMessage;
    public boolean previewRunning;
    public String currentAction;
    public File frontImageFile;
    public File backImageFile;
    public File faceImageFile;
    public String documentName;
    public String backImagePath;
    public String documentType;
    public AlertDialog errorDialog;
    public int maxAttempts;
    public boolean cameraStarted;
    public boolean isCountdownFinished;
    public long maxDurationMillis;
    public boolean isFinished;
    public boolean isTimerRunning;
    public Runnable onCaptureDone;
    public Runnable onRetry;
    public Runnable onCancel;
    public Runnable onFinish;
    public boolean ignoreTimer;
    public Runnable dismissAction;
    public Runnable resumeAction;

    /**
     * Uploads imageBytes with sessionToken off the UI thread. The upload's callback resets
     * pendingResult to false, and the returned string is a fixed marker.
     */
    public class ExecuteTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            IDnowSDK.isLoggingEnabled().getClass();
        }

        @Override
        public String doInBackground(String... params) {
            sessionManager.uploadImage(imageBytes, sessionToken, () -> pendingResult = false);
            return "executed";
        }

        @Override
        public void onPostExecute(String result) {
            IDnowSDK.isLoggingEnabled().getClass();
        }
    }

    /**
     * Sorts camera sizes in ascending order by width, and by height when widths are equal.
     * 1280x720 sorts before 1280x960, which sorts before 1920x1080.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            if (size1.width > size2.width) {
                return 1;
            }
            if (size1.width < size2.width) {
                return -1;
            }
            return compareHeights(size1, size2);
        }

        public final int compareHeights(Camera.Size size1, Camera.Size size2) {
            if (size1.height > size2.height) {
                return 1;
            }
            if (size1.height < size2.height) {
                return -1;
            }
            return 0;
        }
    }

    // Shows the reused capture for the given step, then continues with the next available one.
    public final void showCapturedImage(final File file, final DocumentCapture.DocumentCaptureStep type) {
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

                if (type.equals(DocumentCapture.DocumentCaptureStep.face)) {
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

                if (type.equals(DocumentCapture.DocumentCaptureStep.idfrontside)) {
                    showScaledBitmap(myBitmap, dotsAnimation);
                    dotsAnimation.playAnimation();
                    frontStatusAnimation.setAnimation("static_checkbox_round.json");
                    frontStatusAnimation.playAnimation();
                    TextLocalizer.setLocalizedText(LocalizedStrings.reuseDoneId, getApplicationContext(), "js.mobile.videoidentplus.reuse.done", frontStatusText);
                    // Chaining returns early, so the continue button and caption colour further
                    // down are set only by the last step of the chain.
                    if (backImageFile != null) {
                        showCapturedImage(backImageFile, DocumentCapture.DocumentCaptureStep.idbackside);
                        return;
                    } else if (faceImageFile != null) {
                        backStatusAnimation.setAnimation("static_error.json");
                        backStatusAnimation.playAnimation();
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                        showCapturedImage(faceImageFile, DocumentCapture.DocumentCaptureStep.face);
                        // The back side is missing while a face capture still exists. The flag
                        // records that the reused set is incomplete.
                        SdkSettings.missingFiles = true;
                        return;
                    } else {
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", backStatusText);
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);
                        backStatusAnimation.setAnimation("static_error.json");
                        backStatusAnimation.playAnimation();
                        faceStatusAnimation.setAnimation("static_error.json");
                        faceStatusAnimation.playAnimation();
                    }
                } else if (type.equals(DocumentCapture.DocumentCaptureStep.idbackside)) {
                    showScaledBitmap(myBitmap, backImageAnimation);
                    backImageAnimation.playAnimation();
                    backStatusAnimation.setAnimation("static_checkbox_round.json");
                    backStatusAnimation.playAnimation();
                    TextLocalizer.setLocalizedText(LocalizedStrings.reuseDoneId, getApplicationContext(), "js.mobile.videoidentplus.reuse.done", backStatusText);
                    if (faceImageFile != null) {
                        showCapturedImage(faceImageFile, DocumentCapture.DocumentCaptureStep.face);
                        return;
                    } else {
                        TextLocalizer.setLocalizedText(LocalizedStrings.reuseMissingId, getApplicationContext(), "js.mobile.videoidentplus.reuse.missing", faceStatusText);
                        faceStatusAnimation.setAnimation("static_error.json");
                        faceStatusAnimation.playAnimation();
                    }
                } else if (type.equals(DocumentCapture.DocumentCaptureStep.face)) {
                    showScaledBitmap(myBitmap, faceImageAnimation);
                    faceImageAnimation.playAnimation();
                    faceStatusAnimation.setAnimation("static_checkbox_round.json");
                    faceStatusAnimation.playAnimation();
                    TextLocalizer.setLocalizedText(LocalizedStrings.reuseDoneId, getApplicationContext(), "js.mobile.videoidentplus.reuse.done", faceStatusText);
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
                            explanationView.setTextViewExplanationContentText(LocalizedStrings.getLocalized(getApplicationContext(), "js.mobile.connecting", LocalizedStrings.connectingId));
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
}
