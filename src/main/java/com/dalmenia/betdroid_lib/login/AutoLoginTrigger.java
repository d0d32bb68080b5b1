package com.dalmenia.betdroid_lib.login;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the background auto-login (or fingerprint login) once per process, when the first home
 * screen is created.
 */
public class AutoLoginTrigger {

    private final AtomicBoolean triggered = new AtomicBoolean(false);

    /**
     * Tries the background login on the first call; later calls do nothing.
     */
    public void notifyHomeActivityCreated(HomeActivity activity) {
        if (activity == null || !triggered.compareAndSet(false, true)) {
            return;
        }
        AutoLoginHelper.getInstance().startTryBackgroundLogin(activity, false);
    }
}
