package de.valvidex.core.dto;

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;

/** The user's answer to the OCR result. */
public class IDnowOcrConfirmStartData extends IDnowStartStateData<Map<String, Object>> {
    public IDnowOcrConfirmStartData(SessionState state, boolean confirmed) {
        super(state, new HashMap<>());
        data.put("confirmed", confirmed);
    }
}
