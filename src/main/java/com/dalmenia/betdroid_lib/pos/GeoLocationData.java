package com.dalmenia.betdroid_lib.pos;

/**
 * Geolocation of the device's public IP as the POS GeoLocation service reports it. Read with Gson,
 * and stored as Gson JSON in the prefs.
 */
public class GeoLocationData {

    private String resolvedIP;
    private String countryCode;
    private String countryName;
    private String region;
    private String regionCode;
    private String city;
    private double latitude;
    private double longitude;

    /**
     * The public IP the location was resolved for.
     */
    public String getResolvedIP() {
        return resolvedIP;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Code of the region (state), for example "NJ".
     */
    public String getRegionCode() {
        return regionCode;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
