package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to the OCR of the document. */
public class OcrResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public java.util.List<OcrResult> ocrResults;
        public String documentNumber;
        public boolean isOcrSuccess;
    }
}
