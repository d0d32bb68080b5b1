/*
 * Gson model for the POS section of an environment config, with its fields bound to the JSON keys
 * `baseUrlAccount` and `partnerId`.
 */
package com.dalmenia.betdroid_lib.environments.jsonConfig;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pos {

    @SerializedName("baseUrlAccount")
    @Expose
    private String baseUrlAccount;
    @SerializedName("partnerId")
    @Expose
    private String partnerId;

    public String getBaseUrlAccount() {
        return baseUrlAccount;
    }

    public void setBaseUrlAccount(String baseUrlAccount) {
        this.baseUrlAccount = baseUrlAccount;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    @NonNull
    public String toString() {
        // Both values are quoted, and a missing value prints as 'null'.
        return "Pos{" +
                "baseUrlAccount='" + baseUrlAccount + '\'' +
                ", partnerId='" + partnerId + '\'' +
                '}';
    }
}
