package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "firebaseFixes" feature: switches for guards against crashes reported through Firebase.
 */
public class FirebaseFixes {

    private volatile boolean sitecoreAvailabilityCheck;
    private volatile boolean activityStateCheck;
    private volatile boolean backgroundCryptions;

    public boolean getSitecoreAvailabilityCheck() {
        return sitecoreAvailabilityCheck;
    }

    public void setSitecoreAvailabilityCheck(boolean sitecoreAvailabilityCheck) {
        this.sitecoreAvailabilityCheck = sitecoreAvailabilityCheck;
    }

    public boolean getActivityStateCheck() {
        return activityStateCheck;
    }

    public void setActivityStateCheck(boolean activityStateCheck) {
        this.activityStateCheck = activityStateCheck;
    }

    public boolean getBackgroundCryptions() {
        return backgroundCryptions;
    }

    public void setBackgroundCryptions(boolean backgroundCryptions) {
        this.backgroundCryptions = backgroundCryptions;
    }
}
