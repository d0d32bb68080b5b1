package de.valvidex.core.services;

import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;

/** A step's service that the controller runs: it starts with the step's command and ends with its response. */
public interface IDnowService {
    void onStart(IDnowStartStateData data);

    IDnowResponseWrapper onResult(WebSocketResponse response);
}
