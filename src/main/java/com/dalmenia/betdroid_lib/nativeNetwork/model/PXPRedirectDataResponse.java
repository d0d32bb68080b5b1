package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * The card provider's page for a card deposit, the value posted to it and the transaction id.
 */
public class PXPRedirectDataResponse {

    @SerializedName("RedirectUrl")
    private String redirectUrl;

    @SerializedName("RedirectValue")
    private String redirectValue;

    @SerializedName("TptcId")
    private Long tptcId;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRedirectValue() {
        return redirectValue;
    }

    public Long getTptcId() {
        return tptcId;
    }
}
