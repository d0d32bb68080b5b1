package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "autoLogin" section. getInstance hands out one shared object, like KibanaBioMetricEvent,
 * so values stay on it for later events until overwritten.
 */
public class KibanaAutoLoginEvent {

    /**
     * Created lazily by getInstance. Static, so Gson does not serialize it.
     */
    private static KibanaAutoLoginEvent kibanaAutoLoginEvent;

    @SerializedName("enable")
    @Expose
    private String enable;

    @SerializedName("isLoggedIn")
    @Expose
    private String isLoggedIn;

    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    private KibanaAutoLoginEvent() {
    }

    public static synchronized KibanaAutoLoginEvent getInstance() {
        if (kibanaAutoLoginEvent == null) {
            kibanaAutoLoginEvent = new KibanaAutoLoginEvent();
        }
        return kibanaAutoLoginEvent;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
