package de.valvidex.ai.websocket.additionalDocument;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the additional-document step. */
public class StartDocumentComponentResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public String documentType;
        public java.util.List<java.util.Map<String, Object>> userInputFields;
    }
}
