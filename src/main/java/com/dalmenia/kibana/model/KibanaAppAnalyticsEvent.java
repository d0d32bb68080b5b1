/*
 * Groups one analytics payload: click actions, screen views, app status, launch time and biometric
 * login info. Instances come from the nested Builder, whose build copies every collected value
 * into a new object. Afterwards, clickActions, screenViews and the biometric info can still be
 * replaced through setters. appStatus and launchTime stay fixed because they have no setters.
 */
package com.dalmenia.kibana.model;

public class KibanaAppAnalyticsEvent {

    private KibanaClickActionEvent clickActions;

    private String screenViews;

    private String appStatus;

    /**
     * A boxed Long, so an unset launch time stays null rather than becoming 0.
     */
    private Long launchTime;

    private String kibanaBiometricLoginInfo;

    public String getAppStatus() {
        return appStatus;
    }

    public KibanaClickActionEvent getClickActions() {
        return clickActions;
    }

    public String getKibanaBiometricLoginInfo() {
        return kibanaBiometricLoginInfo;
    }

    public Long getLaunchTime() {
        return launchTime;
    }

    public String getScreenViews() {
        return screenViews;
    }

    public void setClickActions(KibanaClickActionEvent clickActions) {
        this.clickActions = clickActions;
    }

    public void setKibanaBiometricLoginInfo(String kibanaBiometricLoginInfo) {
        this.kibanaBiometricLoginInfo = kibanaBiometricLoginInfo;
    }

    public void setScreenViews(String screenViews) {
        this.screenViews = screenViews;
    }

    public static class Builder{

        private KibanaClickActionEvent clickActions;
        private String screenViews;
        private String appStatus;
        private Long launchTime;
        private String kibanaBiometricLoginInfo;

        /**
         * appStatus and launchTime have no setters, so build assigns them directly; a nested class
         * may access its outer class's private fields. Any value the builder was not given stays
         * null, and each call returns a separate object.
         */
        public KibanaAppAnalyticsEvent build() {
            KibanaAppAnalyticsEvent kibanaAppAnalyticsEvent = new KibanaAppAnalyticsEvent();
            kibanaAppAnalyticsEvent.setClickActions(this.clickActions);
            kibanaAppAnalyticsEvent.setScreenViews(this.screenViews);
            kibanaAppAnalyticsEvent.appStatus = this.appStatus;
            kibanaAppAnalyticsEvent.launchTime = this.launchTime;
            kibanaAppAnalyticsEvent.setKibanaBiometricLoginInfo(this.kibanaBiometricLoginInfo);
            return kibanaAppAnalyticsEvent;
        }

        public Builder setAppStatus(String appStatus) {
            this.appStatus = appStatus;
            return this;
        }

        public Builder setClickActions(KibanaClickActionEvent clickActions) {
            this.clickActions = clickActions;
            return this;
        }

        public Builder setKibanaBiometricLoginInfo(String kibanaBiometricLoginInfo) {
            this.kibanaBiometricLoginInfo = kibanaBiometricLoginInfo;

            return this;
        }

        public Builder setLaunchTime(Long launchTime) {
            this.launchTime = launchTime;
            return this;
        }

        public Builder setScreenViews(String screenViews) {
            this.screenViews = screenViews;
            return this;
        }

    }
}
