// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * The device has no network connection, so the request cannot be sent.
 */
public class NetworkConnectionException extends VelveTecClientException {

    public NetworkConnectionException(String message) {
        super(message);
    }
}
