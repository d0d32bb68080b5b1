package com.velvetec.precheck.util;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The application context, held weakly so the SDK keeps no app alive.
 */
public final class WeakContext {
    private static WeakReference<Context> context = new WeakReference<>(null);

    private WeakContext() {
    }

    public static void initializeWeakContext(Context value) {
        context = new WeakReference<>(value.getApplicationContext() != null ? value.getApplicationContext() : value);
    }

    public static Context getContext() {
        return context.get();
    }
}
