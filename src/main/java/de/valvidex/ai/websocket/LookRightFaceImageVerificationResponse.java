package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the look-right picture. */
public class LookRightFaceImageVerificationResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public boolean result;
    }
}
