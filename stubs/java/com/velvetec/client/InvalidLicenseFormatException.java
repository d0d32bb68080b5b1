// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * No licence was set, or the licence text is not in a valid form.
 */
public class InvalidLicenseFormatException extends VelveTecClientException {

    public InvalidLicenseFormatException(String message) {
        super(message);
    }
}
