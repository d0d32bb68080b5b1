package app.data.provider;

import android.app.Activity;

/** A fragment shown over the video screen; attach records the host. */
public interface OverlayFragment {
    Activity[] host = new Activity[1];

    static void attach(Activity activity) { host[0] = activity; }
}
