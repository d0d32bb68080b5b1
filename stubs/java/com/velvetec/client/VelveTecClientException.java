// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Base of the checked exceptions thrown by {@link VelveTecClient} when a request cannot start.
 */
public class VelveTecClientException extends Exception {

    public VelveTecClientException(String message) {
        super(message);
    }
}
