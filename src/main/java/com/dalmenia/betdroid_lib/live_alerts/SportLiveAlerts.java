package com.dalmenia.betdroid_lib.live_alerts;

/**
 * Which live alerts a sport offers.
 */
public enum SportLiveAlerts {
    /** The sport offers none. */
    NONE
}
