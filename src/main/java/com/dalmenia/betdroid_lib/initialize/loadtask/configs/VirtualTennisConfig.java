package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;
import com.dalmenia.betdroid_lib.util.Empty;

/**
 * The virtual tennis feature: whether it is enabled, and in which countries.
 */
public class VirtualTennisConfig {

    private volatile boolean enabled;
    /** Countries in lower case, read as set by listMode. */
    private volatile BrandConfig.RegionsListMode listMode = BrandConfig.RegionsListMode.BLACK_LIST;
    private volatile String[] countryList = Empty.STRING_ARRAY;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListMode(BrandConfig.RegionsListMode listMode) {
        this.listMode = listMode;
    }

    public void setCountryList(String[] countryList) {
        this.countryList = countryList;
    }
}
