/*
 * Holds error-reporting and monitoring flags plus a URL as a plain mutable bean without volatile
 * or locking, so values set on one thread need outside synchronization to be seen on another.
 * Flags default to false and url to null until set.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import androidx.annotation.NonNull;

public class FirebaseConfig {

    private String url;
    private boolean enableAll;
    private boolean enableErrors;
    private boolean enabledCrashlyticsLogs;
    private boolean enableCrashTrackingUrl;
    private boolean enablePeformanceSDK;

    /**
     * Reads the same field as isEnableErrors, so both always agree.
     */
    public boolean getEnableErrors() {
        return enableErrors;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnableAll() {
        return enableAll;
    }

    public boolean isEnableCrashTrackingUrl() {
        return enableCrashTrackingUrl;
    }

    public boolean isEnableErrors() {
        return enableErrors;
    }

    public boolean isEnablePeformanceSDK() {
        return enablePeformanceSDK;
    }

    public boolean isEnabledCrashlyticsLogs() {
        return enabledCrashlyticsLogs;
    }

    public void setEnableAll(boolean enableAll) {
        this.enableAll = enableAll;
    }

    public void setEnableCrashTrackingUrl(boolean enableCrashTrackingUrl) {
        this.enableCrashTrackingUrl = enableCrashTrackingUrl;
    }

    public void setEnableErrors(boolean enableErrors) {
        this.enableErrors = enableErrors;
    }

    public void setEnablePeformanceSDK(boolean enablePeformanceSDK) {
        this.enablePeformanceSDK = enablePeformanceSDK;
    }

    public void setEnabledCrashlyticsLogs(boolean enabledCrashlyticsLogs) {
        this.enabledCrashlyticsLogs = enabledCrashlyticsLogs;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all six fields; url is wrapped in single quotes and prints as null when unset.
        return "FirebaseConfig{" +
                "url='" + url + '\'' +
                ", enableAll=" + enableAll +
                ", enableErrors=" + enableErrors +
                ", enabledCrashlyticsLogs=" + enabledCrashlyticsLogs +
                ", enableCrashTrackingUrl=" + enableCrashTrackingUrl +
                ", enablePeformanceSDK=" + enablePeformanceSDK +
                '}';
    }
}
