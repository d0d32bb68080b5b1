package internal.sdk.core.shared.impl;

import android.app.Activity;

/** A fragment hosted by the video screen; attach records the host. */
public interface HostedFragment {
    Activity[] host = new Activity[1];

    static void attach(Activity activity) { host[0] = activity; }
}
