package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/** A server response as the session screen reads it: the state that ended, the next one and the answer. */
public class IDnowResponseWrapper {
    public final SessionState currentState, nextState;
    public final WebSocketResponse response;

    public IDnowResponseWrapper(SessionState currentState, WebSocketResponse response) {
        this.currentState = currentState;
        this.nextState = response == null ? null : response.nextState;
        this.response = response;
    }

    public WebSocketResponse getResponse() {
        return response;
    }
}
