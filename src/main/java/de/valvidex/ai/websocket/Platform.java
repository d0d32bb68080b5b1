package de.valvidex.ai.websocket;

/** The client platform that the START request names. */
public enum Platform {
    ANDROID_SDK, ANDROID_IDNOW
}
