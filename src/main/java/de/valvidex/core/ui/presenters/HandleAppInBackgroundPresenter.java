package de.valvidex.core.ui.presenters;

import de.valvidex.core.util.Logger2;

/** Notes when the session screen goes to the background and how long it stayed there. */
public class HandleAppInBackgroundPresenter {
    private long backgroundSince;

    public void puttingInBackground() {
        backgroundSince = System.currentTimeMillis();
        Logger2.trackEvent("App in background");
    }

    public void comingToForeground() {
        if (backgroundSince == 0) return;
        Logger2.trackEventWithValue("App in foreground", String.valueOf(System.currentTimeMillis() - backgroundSince));
        backgroundSince = 0;
    }
}
