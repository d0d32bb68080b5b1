// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * A library the client needs is not available in the app.
 */
public class DependenciesNotFoundException extends VelveTecClientException {

    public DependenciesNotFoundException(String message) {
        super(message);
    }
}
