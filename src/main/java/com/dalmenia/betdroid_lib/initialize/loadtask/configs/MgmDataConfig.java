/*
 * Holds four string settings: a partner id, an account base URL, a lobby URL and a region code.
 * All are volatile, start null and are stored without any checks.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import androidx.annotation.NonNull;

public class MgmDataConfig {
    private volatile String partnerId;
    private volatile String baseUrlAccount;
    private volatile String lobbyUrl;
    private volatile String regionCode;

    public String getBaseUrlAccount() {
        return baseUrlAccount;
    }

    public String getLobbyUrl() {
        return lobbyUrl;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setBaseUrlAccount(String baseUrlAccount) {
        this.baseUrlAccount = baseUrlAccount;
    }

    public void setLobbyUrl(String lobbyUrl) {
        this.lobbyUrl = lobbyUrl;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Wraps each value in single quotes, so a partnerId of p1 prints as partnerId='p1' and an
     * unset field prints as 'null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "MgmDataConfig{" +
                "partnerId='" + partnerId + '\'' +
                ", baseUrlAccount='" + baseUrlAccount + '\'' +
                ", lobbyUrl='" + lobbyUrl + '\'' +
                ", regionCode='" + regionCode + '\'' +
                '}';
    }
}
