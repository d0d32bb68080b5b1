package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;

/**
 * The multi-state brand on a device that ran it before in New Jersey: what its first start stored
 * (the last state, that state's access id and base URL, the location poll interval) is there
 * before the Application starts.
 */
public class ReturningMultiStateApplication extends MultiStateApplication {
    @Override
    public void onCreate() {
        // A new process: no state data of an earlier app instance (test).
        SingleInitConfig.instance().setFinalDataTobeLoaded(null);
        Prefs.setLocPollInterval(this, 30);
        Prefs.setLastStateCode(this, "NJ");
        Prefs.setUnifiedLastStateAccessId(this, "casinoapp");
        Prefs.setUnifiedLastStateBaseUrl(this, ConfigStandIn.url());
        super.onCreate();
    }
}
