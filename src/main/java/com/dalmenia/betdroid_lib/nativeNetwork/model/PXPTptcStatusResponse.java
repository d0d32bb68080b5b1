package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status of a cashier transaction: its code (see {@link TptcTransStatus}) and message.
 */
public class PXPTptcStatusResponse {

    @SerializedName("Status")
    private int status;

    @SerializedName("ISOFriendlyMessage")
    private String isoFriendlyMessage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getISOFriendlyMessage() {
        return isoFriendlyMessage;
    }

    public void setISOFriendlyMessage(String isoFriendlyMessage) {
        this.isoFriendlyMessage = isoFriendlyMessage;
    }
}
