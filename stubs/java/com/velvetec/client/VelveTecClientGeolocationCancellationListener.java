// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Result of {@link VelveTecClient#cancelCurrentGeolocation}.
 */
public interface VelveTecClientGeolocationCancellationListener {

    void onGeolocationCancellationFinished(boolean success, String message);
}
