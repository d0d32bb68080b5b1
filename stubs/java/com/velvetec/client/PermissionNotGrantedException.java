// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * The app holds no location permission.
 */
public class PermissionNotGrantedException extends VelveTecClientException {

    public PermissionNotGrantedException(String message) {
        super(message);
    }
}
