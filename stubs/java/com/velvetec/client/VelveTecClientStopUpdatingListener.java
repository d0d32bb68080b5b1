// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Told when continuous updating stops on its own because of an error.
 */
public interface VelveTecClientStopUpdatingListener {

    void onStopUpdating(Error error, String message);
}
