package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "enableInAppRating" feature: whether the Play in-app review is used, and after how many
 * days it may be asked for.
 */
public class EnableInAppRating {

    private volatile boolean enableInAppRating;
    private volatile int inAppDynaconRatingCount;

    public boolean isEnableInAppRating() {
        return enableInAppRating;
    }

    public void setEnableInAppRating(boolean enableInAppRating) {
        this.enableInAppRating = enableInAppRating;
    }

    public int getInAppDynaconRatingCount() {
        return inAppDynaconRatingCount;
    }

    public void setInAppDynaconRatingCount(int inAppDynaconRatingCount) {
        this.inAppDynaconRatingCount = inAppDynaconRatingCount;
    }
}
