package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.cas_wrapper_bwin_de.brandconfig.BwinDeBrandConfig;

/**
 * The app as a brand with the platform's native login builds it (BrandConfig.hasNativeLogin, which
 * this brand leaves off): the page's OpenLogin and OpenRegistration open the native screens.
 */
public class NativeLoginApplication extends StandInApplication {
    @Override
    public void newInitializeBrandFlavor() {
        mBrandConfig = new BwinDeBrandConfig() {
            @Override
            public boolean hasNativeLogin() {
                return true;
            }
        };
    }
}
