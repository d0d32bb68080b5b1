package com.dalmenia.betdroid_lib.tracking;

import com.dalmenia.common_lib.Logger2;

/**
 * Base of the app's tracking back ends. Subclasses implement the AppTracker calls and pass
 * failures of their SDK to {@link #handleInnerException(Exception)}, so tracking never breaks the
 * caller.
 */
public abstract class BaseTracker implements AppTracker {

    /**
     * Logs a failure inside the tracker and swallows it.
     */
    protected void handleInnerException(Exception e) {
        Logger2.errorWithException(getClass().getSimpleName(), "Tracking failed", e);
    }
}
