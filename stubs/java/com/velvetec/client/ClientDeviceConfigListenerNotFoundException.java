// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * No {@link VelveTecClientDeviceConfigListener} was set before a request.
 */
public class ClientDeviceConfigListenerNotFoundException extends VelveTecClientException {

    public ClientDeviceConfigListenerNotFoundException(String message) {
        super(message);
    }
}
