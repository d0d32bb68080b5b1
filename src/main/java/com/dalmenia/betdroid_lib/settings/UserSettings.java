package com.dalmenia.betdroid_lib.settings;

/**
 * The user's settings, as the POS settings call gives them.
 */
public class UserSettings {
}
