package com.dalmenia.betdroid_lib.util;

/**
 * The player's last answer to the fast (biometric) login offer, stored by name in
 * Prefs.setFastLoginSelVal. DEFAULT means the offer was never answered.
 */
public enum FastLoginType {
    DEFAULT,
    ENABLE_BIOMETRICS,
    USE_FAST_LOGIN,
    GOT_IT,
    NOT_NOW,
    NO_THANKS,
    CLOSE
}
