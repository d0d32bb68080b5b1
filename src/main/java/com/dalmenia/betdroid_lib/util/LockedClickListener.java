package com.dalmenia.betdroid_lib.util;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Click listener that swallows repeated taps: after a click is handled, clicks on any
 * LockedClickListener are ignored for LOCK_INTERVAL_MS, so a double tap cannot open a screen twice.
 */
public abstract class LockedClickListener implements View.OnClickListener {

    private static final long LOCK_INTERVAL_MS = 500L;

    private static long sLastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        synchronized (LockedClickListener.class) {
            if (sLastClickTime != 0 && now - sLastClickTime < LOCK_INTERVAL_MS) {
                return;
            }
            sLastClickTime = now;
        }
        onClickAction(view);
    }

    public abstract void onClickAction(@NonNull View view);
}
