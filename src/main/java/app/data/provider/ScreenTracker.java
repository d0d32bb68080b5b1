package app.data.provider;

import android.app.Activity;

/** The video screen while it is started (onStart to onStop). */
public class ScreenTracker {
    public static Activity current;

    public static void attach(Activity activity) { current = activity; }

    public static void detach() { current = null; }
}
