package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "notifications" section. getInstance hands out one shared object, so values written by one
 * caller stay on it for later events until overwritten.
 */
public class KibanaAppNotification {

    /**
     * Created lazily by getInstance. Static, so Gson does not serialize it.
     */
    private static KibanaAppNotification kibanaAppNotification;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Push provider, for example "dortatix", "CNS" or "INDIGO".
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * "true" when the notification was opened.
     */
    @SerializedName("open")
    @Expose
    private String open;

    /**
     * "false" when shown as a system notification rather than inside the app.
     */
    @SerializedName("inApp")
    @Expose
    private String inAPP;

    private KibanaAppNotification() {
    }

    public static synchronized KibanaAppNotification getInstance() {
        if (kibanaAppNotification == null) {
            kibanaAppNotification = new KibanaAppNotification();
        }
        return kibanaAppNotification;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setInAPP(String inAPP) {
        this.inAPP = inAPP;
    }
}
