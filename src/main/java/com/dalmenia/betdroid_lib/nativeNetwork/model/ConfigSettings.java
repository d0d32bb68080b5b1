package com.dalmenia.betdroid_lib.nativeNetwork.model;

/**
 * Settings of the Nevada (stadium) app from its mobile service (read with Gson). Amounts come as
 * text; the amount getters parse them (0 for a missing minimum, no limit for a missing maximum).
 */
public class ConfigSettings {

    private String mobilePXPCardCurrencyCode;
    private String mobilePXPCardMinDeposit;
    private String mobilePXPCardMaxDeposit;
    private String mobileServiceAppIndigoUrl;
    private String mobileServiceAppIndigoUnifiedFrontEndKey;
    private String mobileServiceAppAppsflyerCustomerIdVal;
    private String mobileServiceAppLoginKeyPad;
    private String mobileServiceAppLoginType;
    private String mobileServiceAppPasswordIsnumeric;
    private String mobileServiceAppPasswordruletype;
    private String mobileserviceAppRegistrationworkflow;
    private String statusBarColor;
    private String webFooterColor;
    private String mobilePayNearMeMinDeposit;
    private String mobilePayNearMeMaxDeposit;
    private String mobilePayPalMinDeposit;
    private String mobilePayPalMaxDeposit;
    private String mobilePayPalMinWithdraw;
    private String mobilePayPalMaxWithdraw;
    private int mobilePXPCardMaxPollCount = 10;
    private int mobilePXPCardPollInterval = 3000;
    private int mobilePaypalWithdrawalMaxPollCount = 10;
    private int mobilePaypalWithdrawalPollinterval = 3000;
    private boolean enableRateMyApp;
    private boolean mobileServiceAppEnablePasswordrules;
    private boolean mobileServiceAppIsBeaconEnabled;
    private boolean mobileserviceAppIsNewSignupRequired;

    /**
     * Currency code of the cashier, for example "USD".
     */
    public String getMobilePXPCardCurrencyCode() {
        return mobilePXPCardCurrencyCode;
    }

    /**
     * Smallest card deposit, as text.
     */
    public String getMobilePXPCardMinDeposit() {
        return mobilePXPCardMinDeposit;
    }

    /**
     * Largest card deposit, as text.
     */
    public String getMobilePXPCardMaxDeposit() {
        return mobilePXPCardMaxDeposit;
    }

    /**
     * Endpoint of the Indigo (other levels) tracking.
     */
    public String getMobileServiceAppIndigoUrl() {
        return mobileServiceAppIndigoUrl;
    }

    /**
     * Front-end key of the Indigo tracking.
     */
    public String getMobileServiceAppIndigoUnifiedFrontEndKey() {
        return mobileServiceAppIndigoUnifiedFrontEndKey;
    }

    /**
     * Prefix of the AppsFlyer customer id of a stadium player (the id is "&lt;prefix&gt;_&lt;player id&gt;").
     */
    public String getMobileServiceAppAppsflyerCustomerIdVal() {
        return mobileServiceAppAppsflyerCustomerIdVal;
    }

    /**
     * Keypad of the user name field: "Numeric", "Alphanumeric" or "Both".
     */
    public String getMobileServiceAppLoginKeyPad() {
        return mobileServiceAppLoginKeyPad;
    }

    /**
     * Login type, the name of a NevadaNativeLoginActvity.LoginType value.
     */
    public String getMobileServiceAppLoginType() {
        return mobileServiceAppLoginType;
    }

    /**
     * Whether the password is numeric, as text ("true"/"false").
     */
    public String getMobileServiceAppPasswordIsnumeric() {
        return mobileServiceAppPasswordIsnumeric;
    }

    /**
     * Password rule type of the change-password screen.
     */
    public String getMobileServiceAppPasswordruletype() {
        return mobileServiceAppPasswordruletype;
    }

    /**
     * Registration workflow of the app.
     */
    public String getMobileserviceAppRegistrationworkflow() {
        return mobileserviceAppRegistrationworkflow;
    }

    /**
     * Status bar colour, for example "#000000".
     */
    public String getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Web footer (navigation bar) colour.
     */
    public String getWebFooterColor() {
        return webFooterColor;
    }

    /**
     * Whether the password is numeric.
     */
    public boolean isMobileServiceAppPasswordIsnumeric() {
        return "true".equalsIgnoreCase(mobileServiceAppPasswordIsnumeric != null ? mobileServiceAppPasswordIsnumeric.trim() : null);
    }

    public double getMobilePayNearMeMinDeposit() {
        return parseAmount(mobilePayNearMeMinDeposit, 0d);
    }

    public double getMobilePayNearMeMaxDeposit() {
        return parseAmount(mobilePayNearMeMaxDeposit, Double.MAX_VALUE);
    }

    /**
     * The amount as the service sent it ("" when missing).
     */
    public String getMobilePayNearMeMaxDepositString() {
        return mobilePayNearMeMaxDeposit != null ? mobilePayNearMeMaxDeposit : "";
    }

    public double getMobilePayPalMinDeposit() {
        return parseAmount(mobilePayPalMinDeposit, 0d);
    }

    public double getMobilePayPalMaxDeposit() {
        return parseAmount(mobilePayPalMaxDeposit, Double.MAX_VALUE);
    }

    public double getMobilePayPalMinWithdraw() {
        return parseAmount(mobilePayPalMinWithdraw, 0d);
    }

    public double getMobilePayPalMaxWithdraw() {
        return parseAmount(mobilePayPalMaxWithdraw, Double.MAX_VALUE);
    }

    /**
     * The amount as the service sent it ("" when missing).
     */
    public String getMobilePayPalMaxWithdrawString() {
        return mobilePayPalMaxWithdraw != null ? mobilePayPalMaxWithdraw : "";
    }

    /**
     * Largest number of card payment status polls.
     */
    public int getMobilePXPCardMaxPollCount() {
        return mobilePXPCardMaxPollCount;
    }

    /**
     * Interval of the card payment status polls, in milliseconds.
     */
    public int getMobilePXPCardPollInterval() {
        return mobilePXPCardPollInterval;
    }

    /**
     * Largest number of PayPal withdrawal status polls.
     */
    public int getMobilePaypalWithdrawalMaxPollCount() {
        return mobilePaypalWithdrawalMaxPollCount;
    }

    /**
     * Interval of the PayPal withdrawal status polls, in milliseconds.
     */
    public int getMobilePaypalWithdrawalPollinterval() {
        return mobilePaypalWithdrawalPollinterval;
    }

    /**
     * Whether the rate-my-app request follows the login.
     */
    public boolean isEnableRateMyApp() {
        return enableRateMyApp;
    }

    /**
     * Whether the password rules are checked.
     */
    public boolean isMobileServiceAppEnablePasswordrules() {
        return mobileServiceAppEnablePasswordrules;
    }

    /**
     * Whether beacon location is used.
     */
    public boolean isMobileServiceAppIsBeaconEnabled() {
        return mobileServiceAppIsBeaconEnabled;
    }

    /**
     * Whether expired passwords and e-mails go through the new sign-up screens.
     */
    public boolean isMobileserviceAppIsNewSignupRequired() {
        return mobileserviceAppIsNewSignupRequired;
    }

    private static double parseAmount(String value, double fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
