package de.valvidex.core.dto;

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;

/** Confirms the document tracking of a side, with the state that it ends. */
public class IDnowTrackingConfirmStartData extends IDnowStartStateData<Map<String, Object>> {
    public IDnowTrackingConfirmStartData(SessionState state, SessionState currentState) {
        super(state, new HashMap<>());
        data.put("currentState", currentState);
    }
}
