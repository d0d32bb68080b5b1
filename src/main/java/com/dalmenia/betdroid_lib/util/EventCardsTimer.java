/*
 * Runs one shared one-second tick on the main thread for every registered listener. The first
 * registration starts the loop and removing the last listener stops it, so no handler message is
 * pending while nobody listens. Each tick schedules the next one.
 */
package com.dalmenia.betdroid_lib.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCardsTimer {
    // region Members
    private static final String TAG = "EventCardsTimer ";
    /**
     * Delay in milliseconds between ticks, and before the first tick after start.
     */
    private static final int INTERVAL = 1000;
    public static EventCardsTimer instance = new EventCardsTimer();
    private @NonNull
    final List<IntervalTimer.Callback> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread registers.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimerTask = EventCardsTimer.this::performTimerAction;
    private boolean isStarted = false;
    private boolean isCancelled;
    // endregion

    // region Constructor

    private EventCardsTimer() {
    }

    // endregion

    // region Private Api

    private void performTimerAction() {
        // A tick that runs after stop() returns here without scheduling another, ending the loop.
        if (isCancelled) {
            Logger.i(Logger.Type.Timer, TAG + "actionPerformed cancelled");
            return;
        }
        Logger.i(Logger.Type.Timer, TAG + "actionPerformed " + System.currentTimeMillis());
        // Walks the listeners from last to first.
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            IntervalTimer.Callback subscriber = mListeners.get(i);
            subscriber.actionPerformed();
        }
        // Removing any queued copy first keeps at most one pending tick.
        mHandler.removeCallbacks(mTimerTask);
        mHandler.postDelayed(mTimerTask, INTERVAL);
    }

    private void start() {
        if (isStarted) {
            return;
        }
        Logger.i(Logger.Type.Timer, TAG + "started");
        isStarted = true;
        isCancelled = false;
        mHandler.removeCallbacks(mTimerTask);
        mHandler.postDelayed(mTimerTask, INTERVAL);
    }

    private void stop() {
        if (!isStarted) {
            return;
        }
        Logger.i(Logger.Type.Timer, TAG + "stopped");
        isStarted = false;
        isCancelled = true;
        mHandler.removeCallbacks(mTimerTask);
    }
    //endregion

    //region Public Api

    public void registerListener(IntervalTimer.Callback listener) {
        // Duplicates are ignored, so a listener is called once per tick and the size check below
        // starts the loop only on the first add.
        if (mListeners.contains(listener)) {
            return;
        }

        mListeners.add(listener);
        Logger.i(Logger.Type.Timer, TAG + "registerListener " + mListeners.size());

        if (mListeners.size() == 1) {
            start();
        }
    }

    public void unregisterListener(IntervalTimer.Callback listener) {
        mListeners.remove(listener);
        Logger.i(Logger.Type.Timer, TAG + "unregisterListener " + mListeners.size());

        // The isStarted check inside stop() makes repeated stops harmless.
        if (mListeners.isEmpty()) {
            stop();
        }
    }

    //endregion
}
