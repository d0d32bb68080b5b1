package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.cas_wrapper_bwin_de.brandconfig.BwinDeBrandConfig;

/**
 * The app as a multi-state brand builds it (BrandConfig.isStandAloneApp, on for this brand, and
 * isVelveTecRequired, with which the portal's webUrl is its lobby): the
 * start loads the init config besides the state's, and the page's Location message switches the
 * state. The device is a fresh install that starts in New Jersey (Trenton; the `location` step
 * moves it): the app resolves its state from there.
 */
public class MultiStateApplication extends StandInApplication {
    @Override
    public void onCreate() {
        // A new process: no location callbacks of an earlier app instance (test) get the position.
        ProgramHost.FusedSide.CALLBACKS.clear();
        ProgramHost.FusedSide.place(new String[] {"location", "40.22", "-74.76", "New Jersey"});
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
