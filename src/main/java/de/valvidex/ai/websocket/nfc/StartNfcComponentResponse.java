package de.valvidex.ai.websocket.nfc;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the chip-reading step. */
public class StartNfcComponentResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public String documentType, documentNumber, expiryDate, documentCode, issuingCountry, birthday, oauthToken;
    }
}
