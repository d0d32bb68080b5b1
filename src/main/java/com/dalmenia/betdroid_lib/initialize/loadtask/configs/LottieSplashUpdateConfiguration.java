package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "lottieSplashUpdateConfiguration" feature: whether a newer splash animation should be
 * downloaded, from where, and its version.
 */
public class LottieSplashUpdateConfiguration {

    private volatile boolean isUpdateRequired;
    private volatile String lottieFilePath = "";
    private volatile int updateVersion;

    public boolean isUpdateRequired() {
        return isUpdateRequired;
    }

    public void setIsUpdateRequired(boolean isUpdateRequired) {
        this.isUpdateRequired = isUpdateRequired;
    }

    public String getLottieFilePath() {
        return lottieFilePath;
    }

    public void setLottieFilePath(String lottieFilePath) {
        this.lottieFilePath = lottieFilePath;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }
}
