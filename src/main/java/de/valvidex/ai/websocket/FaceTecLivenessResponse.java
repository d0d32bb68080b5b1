package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the liveness scan. */
public class FaceTecLivenessResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public Boolean wasProcessed;
        public String scanResultBlob;
    }
}
