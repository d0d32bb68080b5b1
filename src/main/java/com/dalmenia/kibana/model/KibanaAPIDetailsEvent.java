package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "apiDetails" section: one API call with its type, URL, duration and outcome. All values
 * are strings; unset ones stay null and are left out of the JSON.
 */
public class KibanaAPIDetailsEvent {

    @SerializedName("requestType")
    @Expose
    private String requestType;

    @SerializedName("requestUrl")
    @Expose
    private String requestUrl;

    /**
     * Milliseconds, as text.
     */
    @SerializedName("apiCallDuration")
    @Expose
    private String apiCallDuration;

    @SerializedName("response")
    @Expose
    private String response;

    /**
     * "true" or "false".
     */
    @SerializedName("responseStatus")
    @Expose
    private String responseStatus;

    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    @SerializedName("errorMsg")
    @Expose
    private String errorMsg;

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setApiCallDuration(String apiCallDuration) {
        this.apiCallDuration = apiCallDuration;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
