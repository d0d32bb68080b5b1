package com.velvetec.precheck.exception;

/**
 * A library the SDK needs (Play services location) is not in the app.
 */
public class DependenciesNotFoundException extends Exception {
    public DependenciesNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
