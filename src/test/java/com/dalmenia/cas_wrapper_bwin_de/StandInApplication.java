package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.betdroid_lib.Prefs;

import java.util.Collections;

/**
 * The app's Application with its config host settings pointed at the stand-in config service
 * before the start runs, as a device has them stored from an earlier run, and a one-second wait
 * between host rounds.
 */
public class StandInApplication extends BetdroidApplicationWrapper {
    public static final String DEVICE_ID = "5f1c2e9a7b3d4c60";

    @Override
    public void onCreate() {
        String host = ConfigStandIn.url();
        Prefs.setLastAvailableConfigHost(this, host);
        Prefs.setDynamicConfigHosts(this, Collections.singletonList(host));
        Prefs.setAwsRetryCount(this, 1);
        // The device's Android ID.
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, DEVICE_ID);
        super.onCreate();
    }
}
