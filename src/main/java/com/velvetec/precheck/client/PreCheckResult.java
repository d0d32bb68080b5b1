/*
 * Holds one pre-check outcome (coordinates, operating and user country and state codes, request
 * and transaction identifiers, and an IP-source flag) as a plain mutable bean with one getter and
 * one setter per field.
 */
package com.velvetec.precheck.client;

public class PreCheckResult {
    /**
     * Latitude and longitude are boxed Double values, so they read as null until a setter assigns
     * them. The isIpSource field is a primitive and starts as false.
     */
    private Double latitude;
    private Double longitude;
    private String operatingCountryCode;
    private String operatingStateCode;
    private String requestID;
    private String transactionID;
    private String userCountryCode;
    private String userStateCode;
    private boolean isIpSource;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getOperatingCountryCode() {
        return operatingCountryCode;
    }

    public String getOperatingStateCode() {
        return operatingStateCode;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getUserCountryCode() {
        return userCountryCode;
    }

    public String getUserStateCode() {
        return userStateCode;
    }

    /**
     * This getter and setIpSource follow the bean convention for a boolean property named
     * ipSource, while the field itself keeps the is prefix.
     */
    public boolean isIpSource() {
        return isIpSource;
    }

    public void setIpSource(boolean ipSource) {
        isIpSource = ipSource;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOperatingCountryCode(String operatingCountryCode) {
        this.operatingCountryCode = operatingCountryCode;
    }

    public void setOperatingStateCode(String operatingStateCode) {
        this.operatingStateCode = operatingStateCode;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setUserCountryCode(String userCountryCode) {
        this.userCountryCode = userCountryCode;
    }

    public void setUserStateCode(String userStateCode) {
        this.userStateCode = userStateCode;
    }
}
