package com.dalmenia.betdroid_lib.pos;

/**
 * The SMS notification settings of a session.
 */
public class SMSNotificationData {

    /**
     * The result of an SMS notification setup.
     */
    public static class SetupResult {
    }
}
