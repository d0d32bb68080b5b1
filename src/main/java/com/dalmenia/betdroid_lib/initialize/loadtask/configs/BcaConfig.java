package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The BCA (bet and cash-out assistant) feature: where it is enabled and the base URL of its pages.
 */
public class BcaConfig {

    private volatile boolean enabledForBetslip;
    private volatile boolean enabledForEventDetails;
    private volatile String baseUrl;

    public void setEnabledForBetslip(boolean enabledForBetslip) {
        this.enabledForBetslip = enabledForBetslip;
    }

    public void setEnabledForEventDetails(boolean enabledForEventDetails) {
        this.enabledForEventDetails = enabledForEventDetails;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
