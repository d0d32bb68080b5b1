package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the security-feature instruction. */
public class SecurityFeatureShowFrontInstructionResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public int timeoutSeconds;
    }
}
