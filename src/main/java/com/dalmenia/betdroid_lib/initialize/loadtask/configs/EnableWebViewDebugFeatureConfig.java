package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;

/**
 * The app version codes (as strings) for which web view debugging is enabled.
 */
public class EnableWebViewDebugFeatureConfig {

    private volatile ArrayList<String> appVersions = new ArrayList<>();

    public ArrayList<String> getAppVersions() {
        return appVersions;
    }

    public void setAppVersions(ArrayList<String> appVersions) {
        this.appVersions = appVersions;
    }
}
