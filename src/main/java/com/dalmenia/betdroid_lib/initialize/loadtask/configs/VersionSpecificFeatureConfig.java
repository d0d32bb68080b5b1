/*
 * Pairs a list of app version strings with a type string, both volatile and stored by reference as
 * given. toString prints them as "versions :[...]; type : ..." and shows null for either field
 * that is unset.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import androidx.annotation.NonNull;

import java.util.List;

public class VersionSpecificFeatureConfig {

    private volatile List<String> appVersions;
    private volatile String apptype;

    public List<String> getAppVersions() {
        return appVersions;
    }

    public String getApptype() {
        return apptype;
    }

    public void setAppVersions(final List<String> appVersions) {
        this.appVersions = appVersions;
    }

    public void setApptype(final String apptype) {
        this.apptype = apptype;
    }

    @NonNull
    @Override
    public String toString() {
        return "versions :" + appVersions + "; type : " + apptype;
    }
}
