package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "noResponseTimerForGATracker" tracker setting: seconds to wait for a response before a GA
 * event is tracked as "no response" (15 unless configured), and whether the new biometric GA
 * events are sent. It is also stored as JSON in Prefs.
 */
public class TimerForGATracker {

    private volatile int noResponseTime = 15;
    private volatile boolean enableNewBiometricGAEvents;

    public int getNoResponseTime() {
        return noResponseTime;
    }

    public void setNoResponseTime(int noResponseTime) {
        this.noResponseTime = noResponseTime;
    }

    public boolean isEnableNewBiometricGAEvents() {
        return enableNewBiometricGAEvents;
    }

    public void setEnableNewBiometricGAEvents(boolean enableNewBiometricGAEvents) {
        this.enableNewBiometricGAEvents = enableNewBiometricGAEvents;
    }
}
