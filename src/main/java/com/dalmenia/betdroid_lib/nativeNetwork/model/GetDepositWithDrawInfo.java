package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * The cashier's direction (deposit or withdrawal) and its amount limits.
 */
public class GetDepositWithDrawInfo {

    public enum TransactionType {
        Deposit, Withdrawal
    }

    @SerializedName("TransactionType")
    private TransactionType transactionType;

    @SerializedName("MinAmount")
    private double minAmount;

    @SerializedName("MaxAmount")
    private double maxAmount;

    public GetDepositWithDrawInfo(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }
}
