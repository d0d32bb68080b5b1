package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.betdroid_lib.Prefs;

import java.util.Collections;

/**
 * The app's Application with its config host setting pointed at the stand-in config service
 * before the start runs, as a run on a device would have it from its stored hosts.
 */
public class StandInApplication extends BetdroidApplicationWrapper {
    @Override
    public void onCreate() {
        String host = ConfigStandIn.url();
        Prefs.setLastAvailableConfigHost(this, host);
        Prefs.setDynamicConfigHosts(this, Collections.singletonList(host));
        super.onCreate();
    }
}
