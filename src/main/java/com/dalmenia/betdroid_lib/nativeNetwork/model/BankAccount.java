package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * A bank account of the VIP Preferred programme and the amount available through it.
 */
public class BankAccount {

    @SerializedName("VIPPreferredAccountNumber")
    private String vipPreferredAccountNumber;

    @SerializedName("AvailableAmount")
    private double availableAmount;

    @SerializedName("CheckBankName")
    private String checkBankName;

    @SerializedName("CheckAccountNumber")
    private String checkAccountNumber;

    @SerializedName("CheckRoutingNumber")
    private String checkRoutingNumber;

    @SerializedName("RequestTimeout")
    private String requestTimeout;

    @SerializedName("UserId")
    private String userId;

    public String getVIPPreferredAccountNumber() {
        return vipPreferredAccountNumber;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public String getCheckBankName() {
        return checkBankName;
    }

    public String getCheckAccountNumber() {
        return checkAccountNumber;
    }

    public String getCheckRoutingNumber() {
        return checkRoutingNumber;
    }

    public String getRequestTimeout() {
        return requestTimeout;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return checkBankName + " " + checkAccountNumber;
    }
}
