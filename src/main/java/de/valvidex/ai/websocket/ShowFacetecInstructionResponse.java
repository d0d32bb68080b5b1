package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the liveness instruction. */
public class ShowFacetecInstructionResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public String sessionToken;
    }
}
