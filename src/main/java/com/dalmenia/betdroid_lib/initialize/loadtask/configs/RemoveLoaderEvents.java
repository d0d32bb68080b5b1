package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "removeLoaderEvents" feature: the splash is dismissed when the web sends the named CCB
 * event (with the given parameter value), or at the latest after splashDismissInterval seconds.
 */
public class RemoveLoaderEvents {

    private volatile boolean enableSplashDismissCCB;
    private volatile String eventName = "";
    private volatile String parameterValue = "";
    /** Seconds; 0 when the config gives none. */
    private volatile long splashDismissInterval;

    public boolean isEnableSplashDismissCCB() {
        return enableSplashDismissCCB;
    }

    public void setEnableSplashDismissCCB(boolean enableSplashDismissCCB) {
        this.enableSplashDismissCCB = enableSplashDismissCCB;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public long getSplashDismissInterval() {
        return splashDismissInterval;
    }

    public void setSplashDismissInterval(long splashDismissInterval) {
        this.splashDismissInterval = splashDismissInterval;
    }
}
