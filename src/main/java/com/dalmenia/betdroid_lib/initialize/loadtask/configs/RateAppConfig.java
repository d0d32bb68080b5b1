package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The feedback config of the casino brands, which also gates the rate-the-app prompt: it may show
 * only while the user cancelled it fewer than maxCancelCount times and after at least
 * maxAppLaunchCount launches. Both counts are -1 when the config gives none or a bad one, which
 * keeps the prompt from showing.
 */
public class RateAppConfig extends FeedbackConfig {

    private volatile int maxCancelCount = -1;
    private volatile int maxAppLaunchCount = -1;

    public int getMaxCancelCount() {
        return maxCancelCount;
    }

    public void setMaxCancelCount(int maxCancelCount) {
        this.maxCancelCount = maxCancelCount;
    }

    public int getMaxAppLaunchCount() {
        return maxAppLaunchCount;
    }

    public void setMaxAppLaunchCount(int maxAppLaunchCount) {
        this.maxAppLaunchCount = maxAppLaunchCount;
    }
}
