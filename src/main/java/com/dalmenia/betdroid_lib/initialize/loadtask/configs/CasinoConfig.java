package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;
import com.dalmenia.betdroid_lib.util.Empty;

/**
 * The casino feature: whether it is enabled, in which countries, and the casino base URL.
 */
public class CasinoConfig {

    private volatile boolean enable;
    private volatile boolean enableDirectLink;
    private volatile boolean enableRefresh;
    private volatile boolean enableSpinner;
    /** Countries in lower case, read as set by listMode. */
    private volatile BrandConfig.RegionsListMode listMode = BrandConfig.RegionsListMode.BLACK_LIST;
    private volatile String[] countryList = Empty.STRING_ARRAY;
    private volatile String baseUrl;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableDirectLink(boolean enableDirectLink) {
        this.enableDirectLink = enableDirectLink;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableSpinner(boolean enableSpinner) {
        this.enableSpinner = enableSpinner;
    }

    public void setListMode(BrandConfig.RegionsListMode listMode) {
        this.listMode = listMode;
    }

    public void setCountryList(String[] countryList) {
        this.countryList = countryList;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
