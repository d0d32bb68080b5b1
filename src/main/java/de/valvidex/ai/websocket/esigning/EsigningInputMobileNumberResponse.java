package de.valvidex.ai.websocket.esigning;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the signing phone number. */
public class EsigningInputMobileNumberResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public boolean isValidNumber;
    }
}
