/*
 * Carries server endpoint settings. Six URL and access-id fields are filled by Gson from
 * snake_case keys and are exposed only through getters. The logout, home, session and timeout URLs
 * have no annotation, so Gson matches them by their Java names, and they can also be set directly
 * or through setters.
 */
package com.pos.gvc.gvclibrary.model;

import com.google.gson.annotations.SerializedName;

public class ServerConfig {
    /**
     * The SerializedName value, not the field name, is the JSON key Gson reads and writes.
     * Renaming the field keeps the mapping, but changing the annotation breaks it.
     */
    @SerializedName("pos_api_url")
    String posApiUrl;

    @SerializedName("pos_api_accessid")
    String posApiAccessId;

    @SerializedName("registration_url")
    String registrationUrl;

    @SerializedName("forgot_password_url")
    String forgotPasswordUrl;

    @SerializedName("post_login_url")
    String postLoginUrl;

    @SerializedName("work_flow_url")
    String workFlowUrl;

    public String logoutUrl;
    public String homeUrl;
    public String sessionUrl;
    public String timeoutUrl;

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getTimeoutUrl() {
        return timeoutUrl;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public String getPosApiAccessId() {
        return posApiAccessId;
    }

    public String getPosApiUrl() {
        return posApiUrl;
    }

    public String getPostLoginUrl() {
        return postLoginUrl;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public String getWorkFlowUrl() {
        return workFlowUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setTimeoutUrl(String timeoutUrl) {
        this.timeoutUrl = timeoutUrl;
    }

    public void setSessionUrl(String sessionUrl) {
        this.sessionUrl = sessionUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }
}
