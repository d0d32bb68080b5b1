// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Why the app cancels a running geolocation.
 */
public enum CancelReason {
    REQUEST_NO_LONGER_NEEDED
}
