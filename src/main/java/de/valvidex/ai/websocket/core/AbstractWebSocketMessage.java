package de.valvidex.ai.websocket.core;

/** A message of the session socket: its request id, its command and its payload. */
public abstract class AbstractWebSocketMessage {
    public int id;
    public Command command;
    public Object data;

    public Command getCommand() {
        return command;
    }
}
