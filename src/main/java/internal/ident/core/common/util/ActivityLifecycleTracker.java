package internal.ident.core.common.util;

import android.app.Activity;

/** The screen of the flow that is started, if any. */
public class ActivityLifecycleTracker {
    public static Activity started;

    public static void onActivityStarted(Activity activity) { started = activity; }

    public static void onActivityStopped() { started = null; }
}
