package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the document classification. */
public class ClassificationResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public java.util.Map<String, DocumentOption> documentOptions;
    }
}
