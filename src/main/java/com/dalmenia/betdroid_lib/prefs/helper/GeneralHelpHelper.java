package com.dalmenia.betdroid_lib.prefs.helper;

import android.preference.PreferenceActivity;

import com.dalmenia.betdroid_lib.R;

/** Drives a help settings screen: it shows the help preferences, and the screen's pause and resume. */
public abstract class GeneralHelpHelper {

    public void onCreate(PreferenceActivity prefsActivity) {
        prefsActivity.addPreferencesFromResource(R.xml.help_preferences);
    }

    public abstract void onPause(PreferenceActivity prefsActivity);

    public abstract void onResume(PreferenceActivity prefsActivity);
}
