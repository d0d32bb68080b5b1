package de.valvidex.ai.websocket;

import java.util.Map;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/** The first request of a session. */
public class StartRequest extends WebSocketRequest {
    public StartRequest(int id, String token, Map<String, Object> data) {
        super(id, Command.START, token, SessionState.START, data);
    }
}
