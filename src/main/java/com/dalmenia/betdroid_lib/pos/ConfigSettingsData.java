package com.dalmenia.betdroid_lib.pos;

/**
 * The POS config settings of a session.
 */
public class ConfigSettingsData {
}
