package de.valvidex.core.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/** Log of the flow's steps and screens. */
public final class Logger2 {

    private static final String TAG = "IDnow";
    public static boolean insightsSessionStarted;
    public static final AtomicBoolean insightsSessionActive = new AtomicBoolean(false);

    public static void initialize(Application application) {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logScreenStart(String screen) {
        log("screen start: " + screen);
    }

    public static void logScreenEnd(String screen) {
        log("screen end: " + screen);
    }

    public static void activityStarted(Activity activity) {
        log("activity started: " + activity.getClass().getSimpleName());
    }

    public static void activityStopped() {
        log("activity stopped");
    }
}
