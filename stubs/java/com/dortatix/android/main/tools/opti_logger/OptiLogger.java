// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android.main.tools.opti_logger;

import android.util.Log;

/**
 * The SDK's logger: writes formatted messages to the log under the tag "Dortatix".
 */
public final class OptiLogger {

    private OptiLogger() {
    }

    public static void log(String format, Object... args) {
        Log.d("Dortatix", String.format(format, args));
    }
}
