package com.dalmenia.betdroid_lib.live_alerts;

/**
 * The parameters of one live-alert subscription of the POS live-alert calls.
 */
public class LiveAlertSubscriptionParams {
}
