package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;

/**
 * Service endpoints from the "Services" feature: the betting API, the public API, the POS API
 * hosts (first one is used outside production), the bet search URL and the identification
 * servers (video flow, automated flow).
 */
public class ServicesConfig {

    private volatile String bettingApiUrl = "";
    private volatile String publicApiUrl = "";
    private volatile ArrayList<String> posApiUrl = new ArrayList<>();
    private volatile String betSearchUrl = "";
    private volatile String idnowApiUrl = "";
    private volatile String idnowAutoIdentUrl = "";

    public String getBettingApiUrl() {
        return bettingApiUrl;
    }

    public void setBettingApiUrl(String bettingApiUrl) {
        this.bettingApiUrl = bettingApiUrl;
    }

    public void setPublicApiUrl(String publicApiUrl) {
        this.publicApiUrl = publicApiUrl;
    }

    public ArrayList<String> getPosApiUrl() {
        return posApiUrl;
    }

    public void setPosApiUrl(ArrayList<String> posApiUrl) {
        this.posApiUrl = posApiUrl;
    }

    public void setBetSearchUrl(String betSearchUrl) {
        this.betSearchUrl = betSearchUrl;
    }

    public String getIdnowApiUrl() {
        return idnowApiUrl;
    }

    public void setIdnowApiUrl(String idnowApiUrl) {
        this.idnowApiUrl = idnowApiUrl;
    }

    public String getIdnowAutoIdentUrl() {
        return idnowAutoIdentUrl;
    }

    public void setIdnowAutoIdentUrl(String idnowAutoIdentUrl) {
        this.idnowAutoIdentUrl = idnowAutoIdentUrl;
    }
}
