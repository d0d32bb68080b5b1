/*
 * Holds one integration's settings: five on/off switches and three strings (two credential values
 * and an encrypted value), each with a plain getter/setter pair. Every field is volatile, so a
 * value written on one thread is seen by later reads on another thread without locking. A group of
 * fields set one after another is not updated as a unit, so a reader running at the same time may
 * see some new values and some old. Switches start false and strings start null until their setter
 * runs.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class DortaTixConfig {
    private volatile boolean enablePushNotifications;
    private volatile boolean enableEventsTracking;
    private volatile boolean enableGeoFencing;
    private volatile boolean appendFrontEndForUserId;
    private volatile boolean enableMasterAccountId;
    /**
     * Credential strings are kept exactly as passed in and handed back unchanged by their getters.
     */
    private volatile String dortatixCredentials;
    private volatile String mobileCredentials;
    private volatile String encryptedValue;

    public String getEncryptedValue() {
        return encryptedValue;
    }

    public String getMobileCredentials() {
        return mobileCredentials;
    }

    public String getDortatixCredentials() {
        return dortatixCredentials;
    }

    public boolean isAppendFrontEndForUserId() {
        return appendFrontEndForUserId;
    }

    public boolean isEnableEventsTracking() {
        return enableEventsTracking;
    }

    public boolean isEnableGeoFencing() {
        return enableGeoFencing;
    }

    public boolean isEnableMasterAccountId() {
        return enableMasterAccountId;
    }

    public boolean isEnablePushNotifications() {
        return enablePushNotifications;
    }

    public void setAppendFrontEndForUserId(boolean appendFrontEndForUserId) {
        this.appendFrontEndForUserId = appendFrontEndForUserId;
    }

    public void setEnableEventsTracking(boolean enableEventsTracking) {
        this.enableEventsTracking = enableEventsTracking;
    }

    public void setEnableGeoFencing(boolean enableGeoFencing) {
        this.enableGeoFencing = enableGeoFencing;
    }

    public void setEnableMasterAccountId(boolean enableMasterAccountId) {
        this.enableMasterAccountId = enableMasterAccountId;
    }

    public void setEnablePushNotifications(boolean enablePushNotifications) {
        this.enablePushNotifications = enablePushNotifications;
    }

    public void setEncryptedValue(String encryptedValue) {
        this.encryptedValue = encryptedValue;
    }

    public void setMobileCredentials(String mobileCredentials) {
        this.mobileCredentials = mobileCredentials;
    }

    public void setDortatixCredentials(String dortatixCredentials) {
        this.dortatixCredentials = dortatixCredentials;
    }
}
