package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "clickActions" part of an appAnalytics event: which feature, and what the user did. Values
 * are KibanaEnumType names.
 */
public class KibanaClickActionEvent {

    @SerializedName("feature")
    @Expose
    private String feature;

    @SerializedName("userAction")
    @Expose
    private String userAction;

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }
}
