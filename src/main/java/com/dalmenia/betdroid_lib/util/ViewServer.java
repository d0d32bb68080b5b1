package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registry of the app's windows for view-hierarchy debugging: each added activity's root view is
 * kept (weakly) with the activity's title, so windows vanish with their activities.
 */
public final class ViewServer {

    private static ViewServer sInstance;

    private final Map<View, String> mWindows = Collections.synchronizedMap(new WeakHashMap<View, String>());

    private ViewServer() {
    }

    public static synchronized ViewServer get(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new ViewServer();
        }
        return sInstance;
    }

    /**
     * Adds the activity's window, named by its title or, without one, its class name.
     */
    public void addWindow(@NonNull Activity activity) {
        if (activity.getWindow() == null) {
            return;
        }
        CharSequence title = activity.getTitle();
        String name = title != null && title.length() > 0
                ? title.toString() : activity.getClass().getCanonicalName();
        mWindows.put(activity.getWindow().getDecorView(), name + "/" + Integer.toHexString(System.identityHashCode(activity)));
    }
}
