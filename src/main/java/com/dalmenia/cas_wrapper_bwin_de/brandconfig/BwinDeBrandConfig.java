/*
 * Fixed brand settings read by the shared library; every getter returns a constant.
 */
package com.dalmenia.cas_wrapper_bwin_de.brandconfig;

import com.dalmenia.betdroid_lib.Brands;
import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;

public class BwinDeBrandConfig extends BrandConfig {
    @Override
    public String getDynaconServiceArtifact() {
        return "CW:1";
    }

    @Override
    public String getAPIConfigKey(){
        return getBrandName()+"DE"+ getPlayerMetricsProductName();
    }

    @Override
    public String getBrandName() {
        return Brands.BWIN.name().toLowerCase();
    }

    @Override
    public String getPlayerMetricsProductName() {
        return "CASINO";
    }

    @Override
    public boolean isSupportSliderGames() {
        return false;
    }

    @Override
    public boolean isSpecificMaintenanceIconReq() {
        return true;
    }
}
