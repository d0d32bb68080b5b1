package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "osPrimers" feature: the in-app notification opt-in prompt. Defaults match the parser's
 * defaults for absent keys: enabled, first retry after 21 days, second after 60, settings-page
 * answer "Yes", not shown on launch.
 */
public class OSPrimersConfig {

    private volatile boolean enableAppOSPrimers = true;
    private volatile int firstAttemptDurationDays = 21;
    private volatile int secondAttemptDurationDays = 60;
    private volatile String displaySettingsPage = "Yes";
    private volatile boolean enableOSPrimersOnLaunch;

    public boolean isEnableAppOSPrimers() {
        return enableAppOSPrimers;
    }

    public void setEnableAppOSPrimers(boolean enableAppOSPrimers) {
        this.enableAppOSPrimers = enableAppOSPrimers;
    }

    public int getFirstAttemptDurationDays() {
        return firstAttemptDurationDays;
    }

    public void setFirstAttemptDurationDays(int firstAttemptDurationDays) {
        this.firstAttemptDurationDays = firstAttemptDurationDays;
    }

    public int getSecondAttemptDurationDays() {
        return secondAttemptDurationDays;
    }

    public void setSecondAttemptDurationDays(int secondAttemptDurationDays) {
        this.secondAttemptDurationDays = secondAttemptDurationDays;
    }

    public String getDisplaySettingsPage() {
        return displaySettingsPage;
    }

    public void setDisplaySettingsPage(String displaySettingsPage) {
        this.displaySettingsPage = displaySettingsPage;
    }

    public boolean isEnableOSPrimersOnLaunch() {
        return enableOSPrimersOnLaunch;
    }

    public void setEnableOSPrimersOnLaunch(boolean enableOSPrimersOnLaunch) {
        this.enableOSPrimersOnLaunch = enableOSPrimersOnLaunch;
    }
}
