package com.dalmenia.betdroid_lib.location;

/**
 * Address found for the device location by LocationFetchService (reverse geocoding), kept on the
 * application. Values are as the Geocoder returns them and may be null.
 */
public class GpsLocationData {

    private String city;
    private String state;
    private String country;
    private String postalCode;
    private String knownName;
    private String countyCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getKnownName() {
        return knownName;
    }

    public void setKnownName(String knownName) {
        this.knownName = knownName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }
}
