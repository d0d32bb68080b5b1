package de.valvidex.ai.websocket.nfc;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the chip-reading token. */
public class GenerateOauthTokenResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public String token;
    }
}
