package com.dalmenia.betdroid_lib.pos;

/**
 * An error answer of the POS API: HTTP status, POS error code, message and the error's values.
 */
public class ResponseError extends Exception {

    public final int statusCode;
    public final int code;
    public final String values;

    public ResponseError(int statusCode, int code, String message, String values) {
        super(message);
        this.statusCode = statusCode;
        this.code = code;
        this.values = values;
    }

    @Override
    public String toString() {
        return "ResponseError{status=" + statusCode + ", code=" + code + ", message=" + getMessage()
                + ", values=" + values + "}";
    }
}
