package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request of a VIP Preferred deposit or withdrawal: the amount and the bank account.
 */
public class VIPPreferredDepositReq {

    @SerializedName("Amount")
    private double amount;

    @SerializedName("AccountInfo")
    private AccountInfo accountInfo;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
