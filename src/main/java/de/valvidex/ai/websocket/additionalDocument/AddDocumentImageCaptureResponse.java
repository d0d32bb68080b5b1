package de.valvidex.ai.websocket.additionalDocument;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer to an additional document's picture. */
public class AddDocumentImageCaptureResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
    }
}
