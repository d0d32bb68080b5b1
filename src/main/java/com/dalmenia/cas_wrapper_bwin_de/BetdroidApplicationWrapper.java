/*
 * Supplies the brand-specific pieces to the shared application base class. One hook installs the
 * app helper and initialize manager singletons, and the other sets the brand configuration.
 */
package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.cas_wrapper_bwin_de.brandconfig.BwinDeBrandConfig;

public class BetdroidApplicationWrapper extends BetdroidApplication {

    @Override
    public void initializeBrandFlavor() {
        AppHelper.setInstance(new CasAppHelper());
        InitializeManager.setInstance(new InitializeManager());
    }

    @Override
    public void newInitializeBrandFlavor(){
        mBrandConfig=new BwinDeBrandConfig();
    }
}
