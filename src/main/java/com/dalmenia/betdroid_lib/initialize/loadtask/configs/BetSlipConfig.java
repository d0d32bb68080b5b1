package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * Bet slip settings. The defaults are those of a missing config value: EUR, a minimum stake of
 * 1.00 per single and 0.50 per system, a default stake of 1.00, no preset stakes and 0 for the
 * rest.
 */
public class BetSlipConfig {

    private volatile String defaultCurrency = "EUR";
    private volatile double minStakePerSingle = 1.00;
    private volatile double minStakePerSystem = 0.50;
    private volatile double[] defaultStakes = new double[0];
    private volatile double defaultStake = 1.00;
    private volatile double columnSize;
    private volatile double singleStakeMultiplier;
    private volatile double systemStakeMultiplier;
    private volatile boolean enableLiveMainMerge;

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public void setMinStakePerSingle(double minStakePerSingle) {
        this.minStakePerSingle = minStakePerSingle;
    }

    public void setMinStakePerSystem(double minStakePerSystem) {
        this.minStakePerSystem = minStakePerSystem;
    }

    public void setDefaultStakes(double[] defaultStakes) {
        this.defaultStakes = defaultStakes;
    }

    public void setDefaultStake(double defaultStake) {
        this.defaultStake = defaultStake;
    }

    public void setColumnSize(double columnSize) {
        this.columnSize = columnSize;
    }

    public void setSingleStakeMultiplier(double singleStakeMultiplier) {
        this.singleStakeMultiplier = singleStakeMultiplier;
    }

    public void setSystemStakeMultiplier(double systemStakeMultiplier) {
        this.systemStakeMultiplier = systemStakeMultiplier;
    }

    public void setEnableLiveMainMerge(boolean enableLiveMainMerge) {
        this.enableLiveMainMerge = enableLiveMainMerge;
    }
}
