// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Continuous updating is running, so no other request can start.
 */
public class IsUpdatingLocationException extends VelveTecClientException {

    public IsUpdatingLocationException(String message) {
        super(message);
    }
}
