/*
 * Immutable event reporting a registration stage and whether it succeeded, with an optional device
 * token.
 */
package com.dalmenia.betdroid_lib.eventbus;

public class GcmEvent {
    private final EventType type;
    private final boolean successfull;
    private final String deviceToken;

    public enum EventType {
        REGISTRATION_STARTED, REGISTRATION_FINISHED,
    }

    public GcmEvent(EventType type, boolean successfull) {
        this.type = type;
        this.successfull = successfull;
        // Without a token argument, the token is null, so readers must handle null on this path.
        deviceToken = null;
    }

    public GcmEvent(EventType type, boolean successfull, String deviceToken) {
        this.type = type;
        this.successfull = successfull;
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public EventType getType() {
        return type;
    }

    public boolean isSuccessfull() {
        return successfull;
    }

}
