package com.dalmenia.betdroid_lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;

/**
 * Keeps tracker settings in the app's default preferences file, where the settings screens and
 * trackers read them.
 */
public final class TrackerUtils {

    /** Whether the bwin other levels tracker is moving to a new state (set after a state switch). */
    private static final String KEY_OTHER_LEVELS_STATE_TRANSITION =
            "com_dalmenia_betdroid_lib_key_bwin_other_levels_state_transition";

    private TrackerUtils() {
    }

    private static SharedPreferences prefs(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * Stores the other levels end point under the given preference key. A null end point removes
     * the key.
     */
    public static void updateBwinOtherLevelsEndPoint(@NonNull Context context, @NonNull String key,
                                                     @Nullable String endPoint) {
        prefs(context).edit().putString(key, endPoint).commit();
    }

    /**
     * Records whether the other levels tracking starts over for a new state (true after a state
     * switch) or continues in the same state (false).
     */
    public static void startOtherLevelStateTransition(boolean isStateSwitch) {
        Context context = BetdroidApplication.instance();
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_OTHER_LEVELS_STATE_TRANSITION, isStateSwitch).commit();
        }
    }
}
