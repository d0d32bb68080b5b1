package de.valvidex.ai.websocket.unissey;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the liveness session. */
public class UnisseyGenerateIadResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public String token;
    }
}
