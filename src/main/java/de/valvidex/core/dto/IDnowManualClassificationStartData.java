package de.valvidex.core.dto;

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.DocumentType;

/** The document that the user chose in the manual classification. */
public class IDnowManualClassificationStartData extends IDnowStartStateData<Map<String, Object>> {
    public IDnowManualClassificationStartData(SessionState state, String documentOption, DocumentType documentType) {
        super(state, new HashMap<>());
        data.put("documentOption", documentOption);
        data.put("documentType", documentType);
    }
}
