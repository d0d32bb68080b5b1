/*
 * Immutable event naming one of a fixed set of app actions for subscribers to react to.
 */
package com.dalmenia.betdroid_lib.eventbus;

public class NevadaEvent {

    public enum EventType {
        POST_LOGIN, FORGOT_PIN, REGISTER, NEVADA_INIT, OPEN_RATE_MYAPP
    }

    private final EventType type;

    public NevadaEvent(EventType type) {
        super();
        this.type = type;
    }

    public EventType getType() {
        return type;
    }
}
