package com.dalmenia.betdroid_lib.settings;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;

/**
 * User settings of the application, created once the remote config is available
 * (BetdroidApplication.applyContentConfig). It keeps the application and the config it was created
 * with; no setting is read through it yet.
 */
public class SettingsManager {

    private final BetdroidApplication mApplication;
    private final AppConfig mConfig;

    public SettingsManager(@NonNull BetdroidApplication application, AppConfig config) {
        mApplication = application;
        mConfig = config;
    }
}
