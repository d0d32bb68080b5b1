package com.dalmenia.betdroid_lib.wrapper_handler;

/**
 * Parameters of the web app's BETSLIP tracking event (a bet added to the bet slip), mapped by
 * Gson and handed to the trackers as an opaque object. No tracker reads a field of it, so none is
 * mapped.
 */
public class BetSlipResult {
}
