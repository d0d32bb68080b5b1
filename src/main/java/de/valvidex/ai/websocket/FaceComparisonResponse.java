package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the face comparison. */
public class FaceComparisonResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public boolean result;
    }
}
