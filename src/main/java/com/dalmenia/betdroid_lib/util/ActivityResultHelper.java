package com.dalmenia.betdroid_lib.util;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Routes activity results to a listener waiting for that request code. AbstractActivity hands
 * every result in; a waiting listener gets it once and is then removed. Results nobody waits for
 * are ignored.
 */
public final class ActivityResultHelper {

    public interface Listener {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    private static final SparseArray<Listener> sListeners = new SparseArray<>();

    private ActivityResultHelper() {
    }

    /**
     * Waits for the result of the given request code. A later call for the same code replaces the
     * earlier listener.
     */
    public static synchronized void register(int requestCode, @NonNull Listener listener) {
        sListeners.put(requestCode, listener);
    }

    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Listener listener;
        synchronized (ActivityResultHelper.class) {
            listener = sListeners.get(requestCode);
            sListeners.remove(requestCode);
        }
        if (listener != null) {
            listener.onActivityResult(resultCode, data);
        }
    }
}
