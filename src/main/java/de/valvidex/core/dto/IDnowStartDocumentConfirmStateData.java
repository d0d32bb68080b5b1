package de.valvidex.core.dto;

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;

/** The user's answer to an additional document's picture. */
public class IDnowStartDocumentConfirmStateData extends IDnowStartStateData<Map<String, Object>> {
    public IDnowStartDocumentConfirmStateData(SessionState state, Object documentId, boolean confirmed) {
        super(state, new HashMap<>());
        data.put("documentId", documentId);
        data.put("confirmed", confirmed);
    }
}
