package de.valvidex.core.network;

/** Hears the session socket: it opened, or a frame came. */
public interface WebSocketObserver {
    void update(byte[] message);

    void onWebSocketOpen();
}
