package de.valvidex.core.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Log of the flow's steps and screens. */
public final class Logger2 {

    private static final String TAG = "IDnow";
    public static boolean insightsSessionStarted;
    public static final AtomicBoolean insightsSessionActive = new AtomicBoolean(false);
    public static final AtomicBoolean insightsEnabled = new AtomicBoolean(false);
    /** The same switch as insightsEnabled. */
    public static final AtomicBoolean enabled = insightsEnabled;
    private static final Map<String, Long> timedEvents = new ConcurrentHashMap<>();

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

    /** The analytics name of a step's screen. */
    public static String getScreenName(Object sessionState) {
        return "Screen_" + sessionState;
    }

    /** The analytics name of a step's screen of a fragment type. */
    public static String getLifecycleEvent(Object sessionState, int fragmentType) {
        return getScreenName(sessionState) + "_" + fragmentType;
    }

    public static void trackEvent(String event) {
        log("event: " + event);
    }

    public static void trackEventWithValue(String event, String value) {
        log("event: " + event + " = " + value);
    }

    public static void startTimedEvent(String event) {
        timedEvents.put(event, System.currentTimeMillis());
    }

    public static void endTimedEvent(String event) {
        Long start = timedEvents.remove(event);
        if (start != null) log("event: " + event + " took " + (System.currentTimeMillis() - start) + " ms");
    }

    public static void startTrace(String trace) {
        startTimedEvent(trace);
    }

    public static void stopTrace(String trace) {
        endTimedEvent(trace);
    }

    public static void activityStarted(Activity activity) {
        log("activity started: " + activity.getClass().getSimpleName());
    }

    public static void activityStopped() {
        log("activity stopped");
    }
}
