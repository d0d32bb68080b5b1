package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the security-feature check. */
public class SecurityFeatureResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public boolean security;

        public boolean getSecurity() {
            return security;
        }
    }

    public Data getData() {
        return data;
    }
}
