package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;
import java.util.List;

/**
 * The "showUpdate" version-specific setting: version codes (as decimal strings) that are offered
 * an update (latestVersions) and that must update (lastSupportedVersions), for the given app type
 * ("playstore", "itsfogo" or "both").
 */
public class UpdateSpecificFeatureConfig {

    private volatile List<String> latestVersions = new ArrayList<>();
    private volatile List<String> lastSupportedVersions = new ArrayList<>();
    private volatile String apptype = "";

    public List<String> getLatestVersions() {
        return latestVersions;
    }

    public void setLatestVersions(List<String> latestVersions) {
        this.latestVersions = latestVersions;
    }

    public List<String> getLastSupportedVersions() {
        return lastSupportedVersions;
    }

    public void setLastSupportedVersions(List<String> lastSupportedVersions) {
        this.lastSupportedVersions = lastSupportedVersions;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }
}
