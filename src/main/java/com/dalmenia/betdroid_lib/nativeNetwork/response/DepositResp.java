package com.dalmenia.betdroid_lib.nativeNetwork.response;

import com.google.gson.annotations.SerializedName;

/**
 * A completed deposit: its transaction id and status code.
 */
public class DepositResp {

    @SerializedName("TptcId")
    private long tptcId;

    @SerializedName("Status")
    private int status;
}
