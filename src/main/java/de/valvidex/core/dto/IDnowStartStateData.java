package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

/** A command from the screens to the service controller: start or answer the step of a state. */
public class IDnowStartStateData<T> {
    public final SessionState state;
    public final T data;

    public IDnowStartStateData(SessionState state, T data) {
        this.state = state;
        this.data = data;
    }

    public SessionState getState() {
        return state;
    }
}
