package com.dalmenia.betdroid_lib;

/**
 * Receives the results of login and logout.
 */
public interface LoginListener {

    /** The user logged in. */
    void receiveLoginMessage();

    /** The user logged out. */
    void receiveLogoutMessage();

    /** A login attempt failed. */
    void receiveLoginFailMessage();
}
