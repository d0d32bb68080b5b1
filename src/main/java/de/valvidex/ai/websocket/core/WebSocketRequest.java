package de.valvidex.ai.websocket.core;

import java.util.Map;

import de.valvidex.ai.websocket.SessionState;

/** A request to the server: the command, the session token, the state it is about and its fields. */
public class WebSocketRequest extends AbstractWebSocketMessage {
    public String token;
    public SessionState state;

    public WebSocketRequest(int id, Command command, String token, SessionState state, Map<String, Object> data) {
        this.id = id;
        this.command = command;
        this.token = token;
        this.state = state;
        this.data = data;
    }
}
