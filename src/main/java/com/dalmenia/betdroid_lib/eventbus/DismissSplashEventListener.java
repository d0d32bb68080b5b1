package com.dalmenia.betdroid_lib.eventbus;

/**
 * Callback for objects that handle splash-dismiss events.
 */
public interface DismissSplashEventListener {
    void dismissSplash(DismissSplashEvent dismissSplashEvent);
}
