package de.valvidex.ai.websocket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/** Builds the requests of the session socket. */
public final class RequestFactory {

    public static StartRequest createStartRequest(int id, String token, Platform platform, List<DeviceFeature> features) {
        Map<String, Object> data = new HashMap<>();
        if (platform != null) data.put("platform", platform.name());
        if (features != null) data.put("deviceFeatures", features);
        return new StartRequest(id, token, data);
    }

    public static WebSocketRequest createAbortRequest(int id, String token, String reason) {
        Map<String, Object> data = new HashMap<>();
        data.put("reason", reason);
        return new WebSocketRequest(id, Command.ABORT, token, null, data);
    }

    /** Resumes the session on a new socket; the server's next frame stops the close timer. */
    public static WebSocketRequest createReconnectRequest(int id, String token) {
        return new WebSocketRequest(id, Command.RECONNECT, token, null, new HashMap<>());
    }

    /** Starts or answers the step of a state, with the step's fields. */
    public static WebSocketRequest createStateRequest(int id, String token, SessionState state, Map<String, Object> data) {
        return new WebSocketRequest(id, Command.STATE, token, state, data == null ? new HashMap<>() : data);
    }

    public static WebSocketRequest createSecurityFeatureRequest(int id, String token, SessionState state, byte[] image,
                                                                Corners corners, long imageId) {
        Map<String, Object> data = new HashMap<>();
        data.put("image", image);
        data.put("imageId", imageId);
        if (corners != null) data.put("corners", new float[]{corners.topLeftX, corners.topLeftY, corners.topRightX,
                corners.topRightY, corners.bottomLeftX, corners.bottomLeftY, corners.bottomRightX, corners.bottomRightY});
        return createStateRequest(id, token, state, data);
    }
}
