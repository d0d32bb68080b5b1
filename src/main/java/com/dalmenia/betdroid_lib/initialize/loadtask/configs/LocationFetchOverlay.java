/*
 * Holds an on/off switch and a timeout in seconds, both volatile. The timeout starts at 0, and no
 * range is checked when it is set.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class LocationFetchOverlay {
    private volatile boolean enable;
    private volatile int timeOutInSecs;

    public int getTimeOutInSecs() {
        return timeOutInSecs;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTimeOutInSecs(int timeOutInSecs) {
        this.timeOutInSecs = timeOutInSecs;
    }
}
