package com.dalmenia.betdroid_lib.exceptions;

/**
 * A request got no usable answer from the network (no response, or a connection failure).
 */
public class HttpConnectionError extends RuntimeException {

    public HttpConnectionError(String message) {
        super(message);
    }

    public HttpConnectionError(Throwable cause) {
        super(cause);
    }
}
