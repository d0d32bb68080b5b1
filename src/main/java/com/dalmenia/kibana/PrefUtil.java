package com.dalmenia.kibana;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Preferences access for the Kibana logging.
 */
public final class PrefUtil {

    private PrefUtil() {
    }

    /**
     * The package's default preferences file ("&lt;package&gt;_preferences", the one
     * PreferenceManager.getDefaultSharedPreferences opens), where the app's Prefs keep their
     * values, e.g. KIBANA_EVENT_TRACK_UNIQUEID.
     */
    @NonNull
    public static SharedPreferences getDefaultSharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
