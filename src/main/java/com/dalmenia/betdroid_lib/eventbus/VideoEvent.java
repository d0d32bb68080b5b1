package com.dalmenia.betdroid_lib.eventbus;

/**
 * Immutable event reporting video playback start and stop, and full-screen changes.
 */
public class VideoEvent {
    private final Type videoEventType;

    public enum Type {
        VIDEO_START, VIDEO_STOP,
        VIDEO_FULL_SCREEN_ON,VIDEO_FULL_SCREEN_OFF
    }

    public VideoEvent(Type videoEventType) {
        this.videoEventType = videoEventType;
    }

    public Type getVideoEventType() {
        return videoEventType;
    }
}
