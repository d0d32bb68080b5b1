package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.cas_wrapper_bwin_de.brandconfig.BwinDeBrandConfig;

/**
 * The app as a multi-state brand builds it (BrandConfig.isStandAloneApp, on for this brand, and
 * isVelveTecRequired, with which the portal's webUrl is its lobby): the
 * start loads the init config besides the state's, and the page's Location message switches the
 * state. The device ran the app before in New Jersey: it has that state, its config access id and
 * base URL and the location poll interval of its config stored.
 */
public class MultiStateApplication extends StandInApplication {
    @Override
    public void onCreate() {
        Prefs.setLocPollInterval(this, 30);
        Prefs.setLastStateCode(this, "NJ");
        getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).edit()
                .putString("UNIFIED_LAST_STATE_ACCESS_ID", "casinoapp")
                .putString("UNIFIED_LAST_STATE_BASE_URL", ConfigStandIn.url()).commit();
        super.onCreate();
    }

    @Override
    public void newInitializeBrandFlavor() {
        mBrandConfig = new BwinDeBrandConfig() {
            @Override
            public boolean isStandAloneApp() {
                return false;
            }

            @Override
            public boolean isVelveTecRequired() {
                return true;
            }
        };
    }
}
