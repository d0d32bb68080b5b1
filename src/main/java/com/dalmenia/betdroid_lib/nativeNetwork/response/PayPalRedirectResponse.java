package com.dalmenia.betdroid_lib.nativeNetwork.response;

import com.google.gson.annotations.SerializedName;

/**
 * PayPal's page for a deposit, the address it returns to and the transaction id.
 */
public class PayPalRedirectResponse {

    @SerializedName("RedirectUrl")
    private String redirectUrl;

    @SerializedName("NotificationUrl")
    private String notificationUrl;

    @SerializedName("TptcId")
    private long tptcId;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public long getTptcId() {
        return tptcId;
    }
}
