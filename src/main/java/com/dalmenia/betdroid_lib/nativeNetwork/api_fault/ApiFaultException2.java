package com.dalmenia.betdroid_lib.nativeNetwork.api_fault;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

/**
 * Error body of the Nevada mobile service (read with Gson): the fault reason, a message, the
 * player's details where the fault needs them, and further properties.
 */
public class ApiFaultException2 {

    @SerializedName(value = "faultReason", alternate = {"FaultReason", "Reason"})
    private ApiFaultReason faultReason;

    @SerializedName(value = "message", alternate = {"Message"})
    private String message;

    @SerializedName(value = "email", alternate = {"Email"})
    private String email;

    @SerializedName(value = "firstName", alternate = {"FirstName"})
    private String firstName;

    @SerializedName(value = "lastName", alternate = {"LastName"})
    private String lastName;

    @SerializedName(value = "acctNum", alternate = {"AcctNum", "AccountNumber"})
    private String acctNum;

    @SerializedName(value = "properties", alternate = {"Properties"})
    private Map<String, Object> properties;

    /**
     * The reason; Unknown when the body names none or one this app does not know.
     */
    @NonNull
    public ApiFaultReason getFaultReason() {
        return faultReason != null ? faultReason : ApiFaultReason.Unknown;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAcctNum() {
        return acctNum;
    }

    /**
     * Further values of the fault (for example "RedirectionUrl"); never null.
     */
    @NonNull
    public Map<String, Object> getProperties() {
        return properties != null ? properties : Collections.<String, Object>emptyMap();
    }
}
