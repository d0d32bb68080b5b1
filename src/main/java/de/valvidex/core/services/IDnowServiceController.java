package de.valvidex.core.services;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.messagepack.MessagePackHelper;
import de.valvidex.core.data.CapturedBitmap;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.ImageProcessor;
import de.valvidex.core.data.SessionData;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.WebSocketManager;
import de.valvidex.core.network.WebSocketObserver;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.util.AndroidTimerHandle;
import de.valvidex.core.util.Logger2;

/**
 * Runs a session's steps on its own thread: sends the START once the socket opens (RECONNECT when it
 * opens again), turns each command of the screens into a request for its state (with the picture that
 * the step took, or the liveness SDK's video; the security-feature steps go to their service, which
 * sends the frames), and
 * hands each server response to the session screen.
 */
public class IDnowServiceController implements Runnable, WebSocketObserver {
    private final WebSocketManager socket;
    private final DataCenter dataCenter;
    private final IDnowTrackerInterface tracker;
    private final Consumer<IDnowResponseWrapper> callback;
    private final LinkedBlockingQueue<IDnowStartStateData<?>> commands = new LinkedBlockingQueue<>();
    private final IDnowSecurityService securityService;
    private volatile boolean started;

    public IDnowServiceController(WebSocketManager socket, DataCenter dataCenter, IDnowTrackerInterface tracker,
                                  Consumer<IDnowResponseWrapper> callback) {
        this.socket = socket;
        this.dataCenter = dataCenter;
        this.tracker = tracker;
        this.callback = callback;
        securityService = new IDnowSecurityService(dataCenter, socket, tracker, new ImageProcessor(), AndroidTimerHandle::new);
        socket.callbacks.add(this);
    }

    public void sendCommandFromUiToController(IDnowStartStateData<?> data) {
        if (data != null) commands.add(data);
    }

    @Override
    public void run() {
        while (true) {
            try {
                send(commands.take());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void send(IDnowStartStateData<?> command) {
        Map<String, Object> data = command.data instanceof Map ? new HashMap<>((Map<String, Object>) command.data) : new HashMap<>();
        SessionState state = command.getState();
        CapturedBitmap picture = SessionData.getInstance().capturedBitmap;
        // A picture goes with the step that captures it, not with an instruction's (an upload is kept before it).
        if (picture != null && (state == null || !state.name().startsWith("SHOW_"))) {
            data.put("image", picture.toJpeg(90));
            SessionData.getInstance().capturedBitmap = null;
        }
        String video = SessionData.getInstance().unisseyVideoFilePath;
        if (state == SessionState.UNISSEY_LIVENESS && video != null) {
            // The liveness SDK's recording and its metadata go with the step.
            try {
                data.put("video", java.nio.file.Files.readAllBytes(new java.io.File(video).toPath()));
                data.put("metadata", SessionData.getInstance().unisseyMetadata);
            } catch (java.io.IOException e) {
                Logger2.log("Unissey: video not readable: " + e.getMessage());
            }
        }
        if (isSecurityFeature(state)) {
            // The security-feature service sends the step's frames itself, with its timers on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> securityService.onStart(command));
            return;
        }
        socket.sendRequest(RequestFactory.createStateRequest(socket.nextRequestId(), socket.sessionToken, state, data), state);
    }

    @Override
    public void onWebSocketOpen() {
        if (started) {
            socket.sendRequest(RequestFactory.createReconnectRequest(socket.nextRequestId(), socket.sessionToken), null);
        } else {
            started = true;
            socket.startSession();
        }
    }

    @Override
    public void update(byte[] message) {
        try {
            de.valvidex.ai.websocket.core.WebSocketResponse response = MessagePackHelper.unpackResponse(message);
            callback.accept(isSecurityFeature(response.currentState) ? securityService.onResult(response)
                    : new IDnowResponseWrapper(response.currentState, response));
        } catch (Exception e) {
            Logger2.log("WS: unreadable response: " + e.getMessage());
        }
    }

    private static boolean isSecurityFeature(SessionState state) {
        return state == SessionState.FRONT_SECURITY_FEATURE || state == SessionState.BACK_SECURITY_FEATURE;
    }

    public void stopSecurityFeatureService() {
        securityService.stop();
    }

    public void stopAllServices() {
        stopSecurityFeatureService();
        if (tracker != null) tracker.stopTracking();
    }
}
