package de.valvidex.ai.websocket.banktransfer;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the bank transfer. */
public class BankTransferStartResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public String wizardKey;
    }
}
