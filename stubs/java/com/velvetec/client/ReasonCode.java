// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * Why a geolocation is requested. {@link #getReason()} is the text sent with the request.
 */
public enum ReasonCode {
    LOGIN("Login"),
    INTERVAL("Interval"),
    POST_INTERVAL_FOREGROUND("Post interval foreground"),
    ACCOUNT_CHANGES_PHYSICAL_ADDRESS_ADD("Account changes physical address add"),
    IP_CHANGE("IP change"),
    TRANSACTION_DEPOSIT("Transaction deposit"),
    TRANSACTION_WITHDRAWAL("Transaction withdrawal"),
    USER_DRIVEN_RETRY("User driven retry");

    private final String reason;

    ReasonCode(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
