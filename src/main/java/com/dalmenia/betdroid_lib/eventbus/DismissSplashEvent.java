package com.dalmenia.betdroid_lib.eventbus;

/**
 * Mutable event that tells listeners whether the splash screen should be dismissed.
 */
public class DismissSplashEvent {

    private boolean splashDismiss;

    public DismissSplashEvent(boolean splashDismiss) {
        this.splashDismiss = splashDismiss;
    }

    public boolean isSplashDismiss() {
        return splashDismiss;
    }

    public void setSplashDismiss(boolean splashDismiss) {
        this.splashDismiss = splashDismiss;
    }
}
