package com.dalmenia.betdroid_lib.settings;

/**
 * The notification options of a POS SMS notification setup.
 */
public class NotificationOptions {
}
