package com.dalmenia.betdroid_lib.initialize.loadtask;

/**
 * Told by InitializeManager, on the main thread, when the user's region (country) is known from
 * the geolocation data of a config load.
 */
public interface RegionListener {

    void onRegionDefined();
}
