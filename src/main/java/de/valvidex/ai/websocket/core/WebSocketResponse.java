package de.valvidex.ai.websocket.core;

import de.valvidex.ai.websocket.SessionState;

/** The server's answer: the state that ended, the next state and the answer's data. */
public class WebSocketResponse extends AbstractWebSocketMessage {
    public SessionState currentState, nextState;
    public String error;
}
