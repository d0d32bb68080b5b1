// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * A single geolocation request is still running.
 */
public class GeolocationInProgressException extends VelveTecClientException {

    public GeolocationInProgressException(String message) {
        super(message);
    }
}
