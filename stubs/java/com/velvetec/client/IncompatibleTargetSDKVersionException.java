// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * The app targets an Android version older than the client supports.
 */
public class IncompatibleTargetSDKVersionException extends VelveTecClientException {

    public IncompatibleTargetSDKVersionException(String message) {
        super(message);
    }
}
