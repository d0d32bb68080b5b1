package de.valvidex.core.dto;

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;
import java.util.List;

import de.valvidex.ai.websocket.additionalDocument.UserInputResult;

/** The data that the user typed in for an additional document. */
public class IDnowStartSubmitUserInputData extends IDnowStartStateData<Map<String, Object>> {
    public IDnowStartSubmitUserInputData(SessionState state, List<UserInputResult> results) {
        super(state, new HashMap<>());
        data.put("userInputResults", results);
    }
}
