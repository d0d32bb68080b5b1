package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * Kinesis settings of the app logger: the stream and Cognito identity pool events are sent with,
 * the AWS region, and the shared-preferences file the AWS SDK keeps its state in. It is also
 * stored as JSON in Prefs, so the field names are the stored keys.
 */
public class KensisConfig {

    private volatile boolean enabled;
    private volatile boolean ccbEnabled;
    private volatile String stream;
    private volatile String identityId;
    private volatile int minSyncCount;
    private volatile String regionName;
    private volatile String amazonSharedPref;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCCBEnabled(boolean ccbEnabled) {
        this.ccbEnabled = ccbEnabled;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setMinSyncCount(int minSyncCount) {
        this.minSyncCount = minSyncCount;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAmazonSharedPref() {
        return amazonSharedPref;
    }

    public void setAmazonSharedPref(String amazonSharedPref) {
        this.amazonSharedPref = amazonSharedPref;
    }
}
