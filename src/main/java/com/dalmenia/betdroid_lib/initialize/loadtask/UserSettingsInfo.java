/*
 * Wraps UserSettings as an Info result; hasData is false only when the settings passed in were
 * null.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.settings.UserSettings;

public class UserSettingsInfo extends Info {

    private final UserSettings mSettings;

    public UserSettingsInfo(UserSettings settings) {
        mSettings = settings;
    }

    public UserSettings getUserSettings() {
        return mSettings;
    }

    public boolean hasData() {
        return mSettings != null;
    }
}
