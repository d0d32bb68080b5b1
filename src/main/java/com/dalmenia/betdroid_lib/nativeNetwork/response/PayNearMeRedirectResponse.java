package com.dalmenia.betdroid_lib.nativeNetwork.response;

import com.google.gson.annotations.SerializedName;

/**
 * PayNearMe's page for a deposit and the address it returns to.
 */
public class PayNearMeRedirectResponse {

    @SerializedName("RedirectUrl")
    private String redirectUrl;

    @SerializedName("NotificationUrl")
    private String notificationUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }
}
