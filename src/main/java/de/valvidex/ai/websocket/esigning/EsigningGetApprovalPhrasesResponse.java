package de.valvidex.ai.websocket.esigning;

import java.util.List;
import java.util.Map;

import de.valvidex.ai.websocket.core.WebSocketResponse;

/** The server's answer with the phrases and documents that the user approves by signing. */
public class EsigningGetApprovalPhrasesResponse extends WebSocketResponse {
    public Data data;

    public static class Data {
        public List<ApprovalPhrase> approvalPhrases;
        public List<Document> documents;

        public static class ApprovalPhrase {
            public String id, text;
            public Map<String, Document> links;
        }

        public static class Document {
            public String id, name, binaryBase64Content;
        }
    }
}
