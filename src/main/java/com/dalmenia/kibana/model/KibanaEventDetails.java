/*
 * Carries the detail section of one logged event as twelve optional parts, each annotated for Gson
 * under its own key such as biometric or apiDetails. Each single-argument constructor fills
 * exactly one part and leaves the other eleven null, while the no-argument constructor leaves all
 * twelve null. Five parts (apiDetails, appAnalytics, webViewInfo, autoLogin and biometric) also
 * have a getter and a setter, so more than one section can be filled on the same object.
 */
package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class KibanaEventDetails {
    @SerializedName("notifications")
    @Expose
    private KibanaAppNotification kibanaAppNotification;

    @SerializedName("appsFlyer")
    @Expose
    private KibanaAppsFlyer kibanaAppsFlyer;

    @SerializedName("language")
    @Expose
    private KibanaAppLanguage kibanaAppLanguage;

    @SerializedName("apiDetails")
    @Expose
    private KibanaAPIDetailsEvent apiDetails;

    @SerializedName("geoRestriction")
    @Expose
    private KibanaGeoRestriction kibanaGeoRestriction;

    @SerializedName("permissions")
    @Expose
    private KibanaAppPermission kibanaAppPermission;

    @SerializedName("ccbEvents")
    @Expose
    private KibanaCCBEvent kibanaCCBEvent;

    @SerializedName("appAnalytics")
    @Expose
    private KibanaAppAnalyticsEvent mKibanaAppAnalyticsEvent;

    /**
     * Uses the same webViewInfo key as KibanaDeviceFingerPrint.
     */
    @SerializedName("webViewInfo")
    @Expose
    private KibanaWebView mKibanaWebView;

    @SerializedName("autoLogin")
    @Expose
    private KibanaAutoLoginEvent mKibanaAutoLoginEvent;

    @SerializedName("biometric")
    @Expose
    private KibanaBioMetricEvent mKibanaBioMetricEvent;

    @SerializedName("biometricLoginAutoClearInfo")
    @Expose
    private KibanaBiometricLoginInfo mKibanaBiometricLoginInfo;

    /**
     * Starts empty, and only the five parts that have setters can be filled afterwards.
     */
    public KibanaEventDetails() {
    }

    /**
     * The twelve overloads differ only by parameter type, so a bare null argument is ambiguous and
     * needs a cast to pick one.
     */
    public KibanaEventDetails(KibanaBioMetricEvent kibanaBioMetricEvent) {
        mKibanaBioMetricEvent = kibanaBioMetricEvent;
    }

    /**
     * This part has no getter or setter here, and neither do notifications, appsFlyer, language,
     * geoRestriction, permissions and ccbEvents, so their constructors are the only way this class
     * offers to set them.
     */
    public KibanaEventDetails(KibanaBiometricLoginInfo biometricLoginInfo) {
        this.mKibanaBiometricLoginInfo = biometricLoginInfo;
    }

    public KibanaEventDetails(KibanaAutoLoginEvent kibanaAutoLoginEvent) {
        this.mKibanaAutoLoginEvent = kibanaAutoLoginEvent;
    }

    public KibanaEventDetails(KibanaAPIDetailsEvent apiDetails) {
        this.apiDetails = apiDetails;
    }

    public KibanaEventDetails(KibanaWebView kibanaWebView) {
        this.mKibanaWebView = kibanaWebView;
    }

    public KibanaEventDetails(KibanaAppNotification kibanaAppNotification) {
        this.kibanaAppNotification = kibanaAppNotification;
    }

    public KibanaEventDetails(KibanaAppsFlyer kibanaAppsFlyer) {
        this.kibanaAppsFlyer = kibanaAppsFlyer;
    }

    public KibanaEventDetails(KibanaAppLanguage kibanaAppLanguage) {
        this.kibanaAppLanguage = kibanaAppLanguage;
    }

    public KibanaEventDetails(KibanaGeoRestriction kibanaGeoRestriction) {
        this.kibanaGeoRestriction = kibanaGeoRestriction;
    }

    public KibanaEventDetails(KibanaAppPermission kibanaAppPermission) {
        this.kibanaAppPermission = kibanaAppPermission;
    }

    public KibanaEventDetails(KibanaCCBEvent kibanaCCBEvent) {
        this.kibanaCCBEvent = kibanaCCBEvent;
    }

    public KibanaEventDetails(KibanaAppAnalyticsEvent appAnalyticsEvent) {
        this.mKibanaAppAnalyticsEvent = appAnalyticsEvent;
    }

    public KibanaAPIDetailsEvent getApiDetails() {
        return apiDetails;
    }

    public KibanaAppAnalyticsEvent getKibanaAppAnalyticsEvent() {
        return mKibanaAppAnalyticsEvent;
    }

    public KibanaAutoLoginEvent getKibanaAutoLoginEvent() {
        return mKibanaAutoLoginEvent;
    }

    public KibanaBioMetricEvent getKibanaBioMetricEvent() {
        return mKibanaBioMetricEvent;
    }

    public KibanaWebView getKibanaWebView() {
        return mKibanaWebView;
    }

    /**
     * Each setter replaces only its own part, so calling one on an object built for another part
     * keeps that first part. For example, new KibanaEventDetails(autoLoginEvent) followed by
     * setApiDetails(details) fills both autoLogin and apiDetails.
     */
    public void setApiDetails(KibanaAPIDetailsEvent apiDetails) {
        this.apiDetails = apiDetails;
    }

    public void setKibanaAppAnalyticsEvent(KibanaAppAnalyticsEvent kibanaAppAnalyticsEvent) {
        this.mKibanaAppAnalyticsEvent = kibanaAppAnalyticsEvent;
    }

    public void setKibanaAutoLoginEvent(KibanaAutoLoginEvent kibanaAutoLoginEvent) {
        this.mKibanaAutoLoginEvent = kibanaAutoLoginEvent;
    }

    public void setKibanaBioMetricEvent(KibanaBioMetricEvent kibanaBioMetricEvent) {
        this.mKibanaBioMetricEvent = kibanaBioMetricEvent;
    }

    public void setKibanaWebView(KibanaWebView kibanaWebView) {
        this.mKibanaWebView = kibanaWebView;
    }
}
