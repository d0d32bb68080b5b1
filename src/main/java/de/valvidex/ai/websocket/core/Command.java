package de.valvidex.ai.websocket.core;

/** What a request asks of the server. */
public enum Command {
    START, STATE, ABORT, RECONNECT
}
