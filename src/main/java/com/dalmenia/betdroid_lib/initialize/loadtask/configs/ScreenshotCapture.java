/*
 * Holds the screenshot settings: an enable flag, off by default, and two integer values, both
 * starting at 2000 until their setters change them. Every field is volatile, so values set on one
 * thread are seen by readers on other threads.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class ScreenshotCapture {
   /**
    * Stays false until setEnableScreenshot(true) is called.
    */
   private volatile boolean enableScreenshot = false;
   private volatile int bckfrndEnableSS = 2000;
   private volatile int debounceTimer = 2000;

    public int getBckfrndEnableSS() {
        return bckfrndEnableSS;
    }

    public int getDebounceTimer() {
        return debounceTimer;
    }

    public boolean isEnableScreenshot() {
        return enableScreenshot;
    }

    public void setBckfrndEnableSS(int bckfrndEnableSS) {
        this.bckfrndEnableSS = bckfrndEnableSS;
    }

    public void setDebounceTimer(int debounceTimer) {
        this.debounceTimer = debounceTimer;
    }

    public void setEnableScreenshot(boolean enableScreenshot) {
        this.enableScreenshot = enableScreenshot;
    }
}
