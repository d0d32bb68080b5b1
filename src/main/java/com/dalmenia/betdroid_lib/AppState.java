package com.dalmenia.betdroid_lib;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process wide state flags shared by the application, its activities and background tasks. They
 * live only as long as the process; nothing here is persisted.
 */
public final class AppState {

    /** True while an app activity is resumed (set in onResume, cleared in onPause). */
    public static final AtomicBoolean applicationAlive = new AtomicBoolean(false);

    /** True while an activity is the current one for AppHelper (resumed and not yet paused). */
    public static final AtomicBoolean appHasActiveActivity = new AtomicBoolean(false);

    /** True after a login, so a later session loss is handled once. */
    public static final AtomicBoolean wasLoggedIn = new AtomicBoolean(false);

    /** Whether early payout (cash out) is allowed for the current user. */
    public static final AtomicBoolean isAllowedEarlyPayout = new AtomicBoolean(false);

    /** Whether activities may rotate to landscape. */
    public static volatile boolean isLandscapeOrientationEnabled = false;

    /** Set before the process is killed on exit; if it survives, the next resume exits again. */
    public static volatile boolean isForceExitFromApp = false;

    private AppState() {
    }
}
