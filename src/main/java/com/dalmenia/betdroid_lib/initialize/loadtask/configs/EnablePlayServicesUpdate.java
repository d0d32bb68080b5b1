package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "enablePlayServicesUpdate" feature: when the app asks the user to update Google Play services.
 */
public class EnablePlayServicesUpdate {

    private volatile boolean enablePlayServices;
    /** Ask when no push (FCM) id could be obtained. */
    private volatile boolean fcmIdError;
    private volatile boolean dismissEnabled;
    /** Ask when the location could not be fetched. */
    private volatile boolean geoLocationError;
    private volatile String playServicesPath = "";
    private volatile long latestPSVersion;

    public boolean isEnablePlayServices() {
        return enablePlayServices;
    }

    public void setEnablePlayServices(boolean enablePlayServices) {
        this.enablePlayServices = enablePlayServices;
    }

    public boolean isFcmIdError() {
        return fcmIdError;
    }

    public void setFcmIdError(boolean fcmIdError) {
        this.fcmIdError = fcmIdError;
    }

    public void setDismissEnabled(boolean dismissEnabled) {
        this.dismissEnabled = dismissEnabled;
    }

    public boolean isGeoLocationError() {
        return geoLocationError;
    }

    public void setGeoLocationError(boolean geoLocationError) {
        this.geoLocationError = geoLocationError;
    }

    public void setPlayServicesPath(String playServicesPath) {
        this.playServicesPath = playServicesPath;
    }

    public void setLatestPSVersion(long latestPSVersion) {
        this.latestPSVersion = latestPSVersion;
    }
}
