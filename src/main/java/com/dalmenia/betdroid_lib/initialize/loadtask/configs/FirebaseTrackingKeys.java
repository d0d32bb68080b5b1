package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "firebaseTrackingKeys" tracker setting: the Firebase event and parameter names to send for
 * each tracked action; "" where the config gives none.
 */
public class FirebaseTrackingKeys {

    private volatile String ftd = "";
    private volatile String deposits = "";
    private volatile String amount = "";
    private volatile String userId = "";
    private volatile String revenue = "";
    private volatile String deposit_amount = "";
    private volatile String currency = "";
    private volatile String successful_bet = "";
    private volatile String register_click = "";
    private volatile String notification_popup_click = "";
    private volatile String notification_popup_close = "";
    private volatile String notification_popup_load = "";
    private volatile String LOGIN_SUCCESS = "";
    private volatile String biometrics_optin = "";

    public String getFtd() {
        return ftd;
    }

    public void setFtd(String ftd) {
        this.ftd = ftd;
    }

    public String getDeposits() {
        return deposits;
    }

    public void setDeposits(String deposits) {
        this.deposits = deposits;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setDeposit_amount(String deposit_amount) {
        this.deposit_amount = deposit_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSuccessful_bet() {
        return successful_bet;
    }

    public void setSuccessful_bet(String successful_bet) {
        this.successful_bet = successful_bet;
    }

    public String getRegister_click() {
        return register_click;
    }

    public void setRegister_click(String register_click) {
        this.register_click = register_click;
    }

    public String getNotification_popup_click() {
        return notification_popup_click;
    }

    public void setNotification_popup_click(String notification_popup_click) {
        this.notification_popup_click = notification_popup_click;
    }

    public String getNotification_popup_close() {
        return notification_popup_close;
    }

    public void setNotification_popup_close(String notification_popup_close) {
        this.notification_popup_close = notification_popup_close;
    }

    public String getNotification_popup_load() {
        return notification_popup_load;
    }

    public void setNotification_popup_load(String notification_popup_load) {
        this.notification_popup_load = notification_popup_load;
    }

    public String getLOGIN_SUCCESS() {
        return LOGIN_SUCCESS;
    }

    public void setLOGIN_SUCCESS(String LOGIN_SUCCESS) {
        this.LOGIN_SUCCESS = LOGIN_SUCCESS;
    }

    public String getBiometrics_optin() {
        return biometrics_optin;
    }

    public void setBiometrics_optin(String biometrics_optin) {
        this.biometrics_optin = biometrics_optin;
    }
}
