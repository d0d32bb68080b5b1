package com.dalmenia.betdroid_lib.exceptions;

/**
 * A request got an answer that could not be read (for example a body that is not the expected
 * JSON).
 */
public class DataRefreshException extends RuntimeException {

    public DataRefreshException(Throwable cause) {
        super(cause);
    }
}
