package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;
import java.util.List;

/**
 * The "refreshWebView" part of the web view refresh config: refresh the web view on the listed
 * Android versions. An empty list means every version.
 */
public class RefreshWebViewDataConfig {

    private volatile boolean enable;
    private volatile List<String> osVersions = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<String> getOsVersions() {
        return osVersions;
    }

    public void setOsVersions(List<String> osVersions) {
        this.osVersions = osVersions;
    }
}
