package com.dalmenia.betdroid_lib.settings;

/**
 * The user's betting settings, as posted to the POS settings call.
 */
public class BettingSettings {
}
