package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util;

/**
 * What a Nevada player types as user name. The config value must match a constant name exactly,
 * because it is read with valueOf.
 */
public enum LoginType {
    /** The account number (digits, or letters and digits when the keypad is alphanumeric). */
    AcctNumber,
    /** The e-mail address of the account. */
    Email
}
