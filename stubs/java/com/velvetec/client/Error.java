// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Error reported by the client: a numeric code and a text.
 */
public class Error {

    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + "}";
    }
}
