package com.dalmenia.betdroid_lib.live_alerts;

/** Values of the live-alert lists. */
public final class Constants {

    /** The main entry of an alerts page that has no alerts. */
    public static final MyAlert EMPTY_ALERT = new MyAlert(0, "", "", "", "", 0);

    private Constants() {
    }
}
