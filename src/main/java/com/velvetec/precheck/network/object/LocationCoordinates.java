package com.velvetec.precheck.network.object;

/**
 * The device's fix as sent to the service.
 */
public class LocationCoordinates extends BaseJson {
    public double lat;
    public double lng;
    public float accuracy;
}
