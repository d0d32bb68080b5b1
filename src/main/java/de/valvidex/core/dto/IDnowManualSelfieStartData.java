package de.valvidex.core.dto;

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;

/** Takes the selfie of a face step; userTriggered when the user pressed the button. */
public class IDnowManualSelfieStartData extends IDnowStartStateData<Map<String, Object>> {
    public IDnowManualSelfieStartData(SessionState state, boolean userTriggered) {
        super(state, new HashMap<>());
        data.put("userTriggered", userTriggered);
    }
}
