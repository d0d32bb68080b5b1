package com.dalmenia.betdroid_lib.prefs.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Remembers when the notification OS primer dialog was last shown and whether the next wait is the
 * three week one.
 */
public class OsPrimerDialogPrefs {

    private static final String PREFS_NAME = "os_primer_dialog_prefs";
    private static final String KEY_LAST_SHOWN_DATE = "dialog_last_shown_date";
    private static final String KEY_THREE_WEEK_DURATION = "three_week_duration";

    private final SharedPreferences mPrefs;

    public OsPrimerDialogPrefs(@NonNull Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The formatted date the dialog was last shown; null when never (or after a reset). */
    @Nullable
    public String getDialogLastShownDate() {
        return mPrefs.getString(KEY_LAST_SHOWN_DATE, null);
    }

    public boolean isThreeWeekDuration() {
        return mPrefs.getBoolean(KEY_THREE_WEEK_DURATION, false);
    }

    /** Stores the shown date (null clears it) together with the three week flag. */
    public void saveDialogShownDate(@Nullable String date, boolean threeWeekDuration) {
        mPrefs.edit()
                .putString(KEY_LAST_SHOWN_DATE, date)
                .putBoolean(KEY_THREE_WEEK_DURATION, threeWeekDuration)
                .commit();
    }
}
