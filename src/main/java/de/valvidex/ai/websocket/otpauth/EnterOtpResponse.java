package de.valvidex.ai.websocket.otpauth;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the one-time password. */
public class EnterOtpResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public boolean valid;
        public Integer remainingAttempts;
    }
}
