/*
 * Sends camera frames for a security-feature step to a backend over a WebSocket and returns the
 * backend's verdict. The tracker calls a listener for each frame. When the service is started, the
 * socket is connected and 65 ms have passed since the last send, the listener maps target points
 * through the frame's homography into detected corners and hands frame and corners to a Worker
 * thread. The worker compresses either the whole frame or a crop to those corners and sends a
 * request. A countdown timer started in onStart sends one fallback request from stored session
 * data if no frame was accepted before it ends; onResult stops sending and wraps the response.
 */
package de.valvidex.core.services;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SecurityFeatureResponse;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.CapturedBitmap;
import de.valvidex.core.data.CaptureFrame;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.ImageProcessor;
import de.valvidex.core.data.ImageProcessorApi;
import de.valvidex.core.data.SessionData;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.ConnectionCallback;
import de.valvidex.core.network.WebSocketManager;
import de.valvidex.core.processing.IDnowOnTrackingListener;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.util.AndroidTimerHandle;
import de.valvidex.core.util.CountDownTimerFactory;
import de.valvidex.core.util.CountdownTimerBase;
import de.valvidex.core.util.DetectedCorners;
import de.valvidex.core.util.Homography;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.OcrTimer;
import de.valvidex.core.util.Point2;
import de.valvidex.core.util.PointList;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.TimerListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class IDnowSecurityService implements IDnowService {


    /**
     * Minimum gap in milliseconds between two frames handed to workers, compared against
     * lastSFSentTimestamp in the tracking listener.
     */
    private final int DELAY_SEND_FRAME = 65;

    /**
     * Computed once, when the class is initialised, from the SessionData singleton's seconds
     * value, with 0 meaning 15 seconds. For example, 20 gives 20000 ms and 0 gives 15000 ms. Later
     * changes to SessionData do not affect it.
     */
    private final static int ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT = (SessionData.getInstance().securityFeatureTimeout == 0 ? 15 : SessionData.getInstance().securityFeatureTimeout) * 1000;

    public int getTimeElapsed() {

        // A zero start time means no worker has sent a frame since the last start or stop, so -1
        // signals "nothing to measure" to isTimeOutReached.
        if (firstSentTimestamp == 0) {
            return -1;
        }

        // Measures from the first frame a worker actually sent to the last frame handed to a
        // worker. It is not measured against the current time, so the value only grows while
        // frames keep arriving.
        return (int) (lastSFSentTimestamp - firstSentTimestamp);
    }

    public boolean isTimeOutReached() {
        final long timeElapsed = getTimeElapsed();
        // For example, with a 15000 ms timeout, an elapsed value of 15020 ends the step, while -1
        // never does.
        if (timeElapsed != -1 && timeElapsed >= ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT) {
            Logger2.log("SF ended with totalFramesSent = " + imageCount.get() + " in " + timeElapsed + " milliseconds");
            return true;
        }

        return false;
    }

    /* If isFullFrame is true, the uncropped frame is sent to the backend;
     * otherwise the frame is cropped to the detected corners before sending. */

    private boolean isFullFrame;
    private static String TAG = IDnowSecurityService.class.getSimpleName();
    private IDnowOnTrackingListener trackingListener;
    /**
     * Wall-clock time of the last frame handed to a worker. It is reset to 0 on start and stop, so
     * the first frame afterwards always passes the 65 ms throttle.
     */
    private long lastSFSentTimestamp;



    @NonNull
    private IDnowTrackerInterface tracker;
    @NonNull
    private ImageProcessorApi imageProcessor;

    /**
     * Always cast to WebSocketManager in this class, so any other implementation fails with a
     * ClassCastException on first use.
     */
    @NonNull
    private ConnectionCallback sender;

    /**
     * Flag, indicating whether at least one image was tracked
     */
    private boolean isActiveTracking;

    /**
     * Security verdict of the most recent backend response, set in onResult.
     */
    private Boolean result;
    /**
     * Holds an AndroidTimerHandle; cancelTimerCheckImageAvailable casts it back to reach the
     * Android timer.
     */
    private CountdownTimerBase countDownTimer;
    private OcrTimer ocrTimer;
    private SessionData storageManager;
    /**
     * Atomic because worker threads read it to abandon work after stop, independently of the lock.
     */
    private AtomicBoolean isServiceStopped = new AtomicBoolean(false);
    private CountDownTimerFactory countDownTimerFactory;

    /**
     * Session state captured at onStart and attached to every request and to the response wrapper.
     */
    private SessionState currentState;

    /**
     * Lets the cropping path send one uncropped frame without corners once the timer reports more
     * than 5 s elapsed and nothing has been sent yet.
     */
    private boolean bypassCornerChecks = false;

    /**
     * Number of frames that workers have accepted for sending since onStart. The first increment
     * also records firstSentTimestamp.
     */
    private final AtomicInteger imageCount = new AtomicInteger(0);
    private boolean isLogSubmited;
    @NonNull
    private DataCenter dataCenter;

    public IDnowSecurityService(@NonNull DataCenter dataCenter, @NonNull ConnectionCallback sender, @NonNull IDnowTrackerInterface tracker,
                                @NonNull ImageProcessorApi imageProcessor, @NonNull CountDownTimerFactory countDownTimerFactory) {
        this.dataCenter = dataCenter;
        this.sender = sender;
        this.imageProcessor = imageProcessor;
        this.tracker = tracker;
        // The listener field must be built before it is registered on the next line, otherwise the
        // tracker would receive null.
        initTrackingListener();
        this.tracker.addOnTrackingListener(trackingListener);
        ocrTimer = new OcrTimer();
        long currentTime = System.currentTimeMillis();
        storageManager = SessionData.getInstance();
        this.countDownTimerFactory = countDownTimerFactory;
    }

    private long firstSentTimestamp;

    /**
     * Starts SF service.
     *
     */
    @Override
    public void onStart(IDnowStartStateData data) {

        // Java monitors are reentrant, so calling stop from inside this block re-enters the same
        // lock without deadlocking.
        synchronized (lock) {

            Logger2.log("Security Feature started*");

            Logger2.startTimedEvent("TS_Security feature step");

            // A second start first runs a full stop, cancelling the old timer and stopping the
            // tracker, before state is reset and the tracker gets the new state.
            if (serviceStarted) {
                stop();
            }

            lastSFSentTimestamp = 0;
            firstSentTimestamp = 0;
            isActiveTracking = false;
            currentState = data.getState();
            serviceStarted = true;

            Boolean fullFrameMode = RemoteConfig.getInstance().isFullFrameForSecurityFeature;
            // A missing remote value counts as false, which selects crop mode.
            isFullFrame = fullFrameMode != null && fullFrameMode;
            isLogSubmited = false;
            tracker.setCurrentState(currentState);
            // The timer is started before imageCount and isServiceStopped are reset; both still
            // happen while the lock is held.
            startTimerCheckImageAvailable();
            imageCount.set(0);
            isServiceStopped.set(false);
        }
    }


    /**
     * Starts a timer to check if after a specific point of time, an image for the SF is available.
     */
    private void startTimerCheckImageAvailable() {
        bypassCornerChecks = false;
        TimerListener listener = new TimerListener() {
            @Override
            public void onFinish() {
                // The fallback fires only if no worker accepted a frame (isActiveTracking still
                // false), the service was not stopped and the socket is open.
                if (!isActiveTracking && serviceStarted && ((WebSocketManager) sender).connected) {
                    // In direct mode the request is built right here from stored image bytes and
                    // stored corners, using the current time as the image ID. Otherwise a Worker
                    // processes the stored capture frame, using the next request ID as its image
                    // ID.
                    if (RemoteConfig.getInstance().useDirectRequest()) {
                        WebSocketManager manager = (WebSocketManager) sender;
                        DetectedCorners detectedCorners = storageManager.detectedCorners;
                        Corners corners = detectedCorners != null ? detectedCorners.toCorners() : null;
                        manager.sendRequest(RequestFactory.createSecurityFeatureRequest(manager.nextRequestId(), manager.sessionToken,
                                currentState, storageManager.getImageBytes(currentState, 30), corners,
                                System.currentTimeMillis()), currentState);
                    } else {
                        new Thread(new Worker(storageManager.getCaptureFrame(), ((WebSocketManager) sender).nextRequestId(), storageManager.detectedCorners)).start();
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // This value is the time elapsed since the timer started. With a 15000 ms timeout
                // and 9000 ms left it is 6000, which is above 5000, so the bypass turns on if no
                // frame was sent in crop mode.
                long remainingMillis = ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT - millisUntilFinished;
                bypassCornerChecks = !isFullFrame && imageCount.get() == 0 && remainingMillis > 5000;
            }
        };
        // Runs for the whole timeout with one-second ticks. If the handle has no Android timer,
        // nothing starts, but the handle is still stored so cancelling stays harmless.
        AndroidTimerHandle timerHandle = new AndroidTimerHandle(ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT, 1000, listener);
        CountDownTimer timer = timerHandle.timer;
        if (timer != null) {
            timer.start();
        }
        countDownTimer = timerHandle;

    }

    /**
     * Initializes the tracking listener, which starts a {@link Worker} for each tracked frame.
     *
     */
    private void initTrackingListener() {
        // These flags are captured by the listener and never reset, not even by onStart, so each
        // error message is logged at most once per service instance.
        AtomicBoolean isErrorParameterLeft = new AtomicBoolean(false);
        AtomicBoolean isErrorParameterRight = new AtomicBoolean(false);
        trackingListener = (frame, result) -> {
            // For example, with a last send at 1000 ms, a frame at 1050 ms is dropped because 50 <
            // 65 and falls into the else branch; that branch therefore also covers throttled
            // frames.
            if (serviceStarted && ((WebSocketManager) sender).connected && (System.currentTimeMillis() - lastSFSentTimestamp) >= DELAY_SEND_FRAME) {
                DetectedCorners detectedCorners = null;

                // Corners are derived only from a successful tracking result: the points built
                // from the target's width and height are mapped through the homography into frame
                // coordinates and copied into a new list. Otherwise corners stay null and the
                // worker decides what to do.
                if (result != null && result.successful()) {
                    PointList basePoints = PointList.ofSize(tracker.getTargetWidth(), tracker.getTargetHeight());
                    Homography homography = result.getHomography();
                    ArrayList<Point2> transformedPoints = new ArrayList<>();
                    for (int i = 0; i < basePoints.points.size(); i++) {
                        transformedPoints.add(homography.transform(basePoints.points.get(i)));
                    }
                    PointList dstPoints = new PointList();
                    for (Point2 point : transformedPoints) {
                        dstPoints.points.add(point.copy());
                    }
                    detectedCorners = new DetectedCorners(dstPoints);
                }

                try {
                    // The frame's own timestamp becomes the image ID. The send time is recorded
                    // only after the thread starts, so a failed start leaves the throttle
                    // untouched.
                    new Thread(new Worker(frame, frame.timestamp, detectedCorners)).start();
                    lastSFSentTimestamp = System.currentTimeMillis();
                    workerSubmitLog();
                } catch (Exception e) {
                    String exMessage = e.getMessage();
                    if (!isErrorParameterLeft.get()) {
                        isErrorParameterLeft.set(true);
                        Logger2.log("SF error: cornersSuccess = " + (result != null && result.successful()) + " exception = " + e.getMessage());
                    }
                }
            } else {
                if (!isErrorParameterRight.get()) {
                    isErrorParameterRight.set(true);
                    Logger2.log("SF error: isServiceStarted = " + serviceStarted
                            + " WS open = " + ((WebSocketManager) sender).connected);
                }
            }
        };
    }

    private void workerSubmitLog() {

        // This only flips the flag once per start; onStart clears it again.
        if (!isLogSubmited) {
            isLogSubmited = true;
        }
    }

    /**
     * Cancels the CountDownTimer used for checking the image availability
     */
    private void cancelTimerCheckImageAvailable() {
        // Clearing the field afterwards makes repeated calls from several workers do nothing after
        // the first cancel.
        if (countDownTimer != null) {
            CountDownTimer timer = ((AndroidTimerHandle) countDownTimer).timer;
            if (timer != null) {
                timer.cancel();
            }
            countDownTimer = null;
        }
    }

    /**
     * Stops Security Feature Service
     */
    public void stop() {
        synchronized (lock) {
            // Setting the stop flag first makes workers that are already running bail out before
            // building or sending a request.
            isServiceStopped.set(true);
            cancelTimerCheckImageAvailable();
            lastSFSentTimestamp = 0;
            firstSentTimestamp = 0;
            serviceStarted = false;
            // Unlike stopServiceKeepTracking, this also resets the tracker to NONE and stops
            // tracking.
            tracker.setCurrentState(SessionState.NONE);
            tracker.stopTracking();
        }
    }

    /**
     * Stops Security Feature Service but keeps the tracker running
     */
    public void stopServiceKeepTracking() {

        synchronized (lock) {
            // Identical to stop except that the tracker keeps its state and keeps tracking;
            // onResult uses this variant.
            isServiceStopped.set(true);
            cancelTimerCheckImageAvailable();
            lastSFSentTimestamp = 0;
            firstSentTimestamp = 0;
            serviceStarted = false;
        }
    }

    /**
     * Worker thread which is responsible for crop and send frames to backend.
     */
    public class Worker implements Runnable {

        @Nullable
        private final CaptureFrame imageBuffer;
        @Nullable
        private final DetectedCorners corners;

        /**
         * Sent as the request's image ID; it is either a frame timestamp, the next request ID or
         * the stored capture frame's ID from the fallback path.
         */
        private final long imageID;

        public Worker(@Nullable CaptureFrame imageBuffer,
                      long imageID, @Nullable DetectedCorners corners) {
            this.corners = corners;
            this.imageBuffer = imageBuffer;
            this.imageID = imageID;
        }

        @Override
        public void run() {
            // A null frame can come from the fallback path when SessionData holds no capture
            // frame.
            if (imageBuffer == null || isServiceStopped.get()) {
                Logger2.log("SF error: isImageNull = " + (imageBuffer == null) + " isServiceStopped = " + isServiceStopped);
                return;
            }
            // In full-frame mode every frame is counted and marks tracking as active, which
            // cancels the fallback timer. Frames with corners send them along; frames without
            // corners are still sent with null corners.
            if (isFullFrame) {

                if (imageCount.get() == 0) {
                    firstSentTimestamp = System.currentTimeMillis();
                }

                imageCount.incrementAndGet();
                isActiveTracking = true;

                cancelTimerCheckImageAvailable();


                if (corners != null) {
                    sendSecurityFeatureRequestWithCorners();
                } else {
                    sendImageNullCorners();
                }

            } else {
                // Crop mode accepts only corners inside the frame. For example, with a width of
                // 1280, a right edge of 1300 rejects the frame, while left 0, top 0, right 1280
                // and bottom 720 on a 1280x720 frame is accepted.
                if (corners != null && corners.left() >= 0 && corners.top() >= 0 && corners.right() <= imageBuffer.width && corners.bottom() <= imageBuffer.height) {

                    if (imageCount.get() == 0) {
                        firstSentTimestamp = System.currentTimeMillis();
                    }

                    imageCount.incrementAndGet();
                    isActiveTracking = true;

                    cancelTimerCheckImageAvailable();

                    sendSecurityFeatureRequestWithCorners();

                } else if (!bypassCornerChecks || imageCount.get() >= 1) {
                    Logger2.log("SF error: No image available");
                } else {

                    // The bypass path sends one uncropped frame without corners but leaves
                    // isActiveTracking false and the timer running, so the timer's fallback can
                    // still fire afterwards.
                    firstSentTimestamp = System.currentTimeMillis();
                    imageCount.incrementAndGet();
                    sendImageNullCorners();
                }
            }
        }

        private void sendImageNullCorners() {

            // The stop flag is checked again because stop may have run between the check in run
            // and this call.
            if (isServiceStopped.get()) {
                return;
            }
            //create bitmap
            CapturedBitmap bitmap = ((ImageProcessor) imageProcessor).createBitmap(imageBuffer.data, imageBuffer.width, imageBuffer.height);

            byte[] byteImage = ((ImageProcessor) imageProcessor).compress(bitmap, 60);

            // The outer state is read once so the request body and the routing argument carry the
            // same value.
            final SessionState currentState = IDnowSecurityService.this.currentState;
            WebSocketManager manager = (WebSocketManager) sender;
            manager.sendRequest(RequestFactory.createSecurityFeatureRequest(manager.nextRequestId(), manager.sessionToken,
                    currentState, byteImage, null, imageID), currentState);
        }

        private void sendSecurityFeatureRequestWithCorners() {

            if (isServiceStopped.get()) {
                return;
            }

            // These checks guard direct calls; run only reaches this method with non-null corners
            // and a non-null frame.
            if (corners == null || imageBuffer == null) {
                return;
            }
            // The copy is what crop mode sends, while the crop rectangle is still computed from
            // the original corners.
            DetectedCorners frameCorners = corners.copy();
            //create bitmap
            CapturedBitmap bitmap = ((ImageProcessor) imageProcessor).createBitmap(imageBuffer.data, imageBuffer.width, imageBuffer.height);
            //crop to the detected corners
            CapturedBitmap croppedBitmap = isFullFrame ? null : ((ImageProcessor) imageProcessor).cropBitmap(bitmap, corners.left(), corners.top(), corners.right() - corners.left(), corners.bottom() - corners.top());

            final SessionState currentState = IDnowSecurityService.this.currentState;
            WebSocketManager manager = (WebSocketManager) sender;
            if (isFullFrame) {
                byte[] byteImage = ((ImageProcessor) imageProcessor).compress(bitmap, 60);
                manager.sendRequest(RequestFactory.createSecurityFeatureRequest(manager.nextRequestId(), manager.sessionToken,
                        currentState, byteImage, corners.toCorners(), imageID), currentState);
            } else {
                byte[] byteImage = ((ImageProcessor) imageProcessor).compress(croppedBitmap, 60);
                manager.sendRequest(RequestFactory.createSecurityFeatureRequest(manager.nextRequestId(), manager.sessionToken,
                        currentState, byteImage, frameCorners.toCorners(), imageID), currentState);
            }
        }
    }

    @Override
    public IDnowResponseWrapper onResult(final WebSocketResponse response) {

        // Receiving any response ends the step: sending stops while the tracker keeps running.
        Logger2.log("Security Feature finished*");

        Logger2.endTimedEvent("TS_Security feature step");

        stopServiceKeepTracking();

        IDnowResponseWrapper responseDTO;
        responseDTO = new IDnowResponseWrapper(currentState, response);

        // Assumes the response is a SecurityFeatureResponse; any other type fails the cast here.
        result = ((SecurityFeatureResponse) responseDTO.getResponse()).getData().getSecurity();

        return responseDTO;
    }

    /**
     * Written under the lock by the start and stop methods, and read without the lock by the
     * listener and the timer before they send.
     */
    private boolean serviceStarted;
    /**
     * Monitor that serialises onStart, stop and stopServiceKeepTracking.
     */
    private final Object lock = new Object();



}
