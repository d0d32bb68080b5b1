package com.dalmenia.betdroid_lib.nativeNetwork.location.beacon;

/**
 * Answer of the beacon licence call (read with Gson): the licence string.
 */
public class LicenseResponse {

    public String License;
}
