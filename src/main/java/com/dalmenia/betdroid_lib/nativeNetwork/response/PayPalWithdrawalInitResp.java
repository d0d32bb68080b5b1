package com.dalmenia.betdroid_lib.nativeNetwork.response;

import com.google.gson.annotations.SerializedName;

/**
 * A requested PayPal withdrawal: its transaction id.
 */
public class PayPalWithdrawalInitResp {

    @SerializedName("TptcId")
    private long tptcId;
}
