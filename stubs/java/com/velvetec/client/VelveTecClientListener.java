// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Result of a geolocation request. Called on the main thread.
 */
public interface VelveTecClientListener {

    /**
     * @param encryptedResponse the encrypted location result, to be forwarded to the operator's server
     */
    void onGeolocationAvailable(String encryptedResponse);

    void onGeolocationFailed(Error error, String message);
}
