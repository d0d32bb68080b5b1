package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * The bank account a VIP Preferred deposit or withdrawal goes through (request part).
 */
public class AccountInfo {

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

    public void setVIPPreferredAccountNumber(String vipPreferredAccountNumber) {
        this.vipPreferredAccountNumber = vipPreferredAccountNumber;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setCheckBankName(String checkBankName) {
        this.checkBankName = checkBankName;
    }

    public void setCheckAccountNumber(String checkAccountNumber) {
        this.checkAccountNumber = checkAccountNumber;
    }

    public void setCheckRoutingNumber(String checkRoutingNumber) {
        this.checkRoutingNumber = checkRoutingNumber;
    }

    public void setRequestTimeout(String requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
