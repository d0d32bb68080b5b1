package com.dalmenia.betdroid_lib.pos;

/**
 * Thrown when a POS call needs a logged-in user and there is none.
 */
public class NotLoggedInException extends RuntimeException {

    public NotLoggedInException() {
        super("User is not logged in");
    }

    public NotLoggedInException(String message) {
        super(message);
    }
}
