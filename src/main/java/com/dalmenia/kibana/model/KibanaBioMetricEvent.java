/*
 * Holds the state of a biometric login flow as Strings: the enabled flag, authentication status,
 * prompt and keep-me-logged-in flags, login state, device support, error details, a unique id and
 * app status. getInstance lazily creates one shared instance, so a field set through it changes
 * what every other holder of that instance reads. The public four-argument constructor instead
 * creates an independent object that the shared instance never sees.
 */
package com.dalmenia.kibana.model;

public class KibanaBioMetricEvent {

    /**
     * Null until the first getInstance call, after which it holds the shared object for as long as
     * the class stays loaded.
     */
    private static KibanaBioMetricEvent kibanaBioMetricEvent = null;

    private String authenticationStatus;
    private String enable;
    private String isBiometricPromptLoaded;
    private String isKeepMeLoggedInEnabled;
    private String isLoggedIn;
    private String isBioMetricSupported;
    private String errorMessage;
    private String errorCodeMessage;
    private String bioUniqueID;
    private String errorCode;
    private String appStatus;

    /**
     * Leaves every field null. Only getInstance calls it.
     */
    private KibanaBioMetricEvent() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Nothing here resets it, so values set during one flow stay until something overwrites them.
     */
    public static KibanaBioMetricEvent getInstance() {
        if (kibanaBioMetricEvent == null)
            kibanaBioMetricEvent = new KibanaBioMetricEvent();
        return kibanaBioMetricEvent;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public String getBioUniqueID() {
        return bioUniqueID;
    }

    public String getEnable() {
        return enable;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeMessage() {
        return errorCodeMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getIsBioMetricSupported() {
        return isBioMetricSupported;
    }

    public String getIsBiometricPromptLoaded() {
        return isBiometricPromptLoaded;
    }

    public String getIsKeepMeLoggedInEnabled() {
        return isKeepMeLoggedInEnabled;
    }

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public void setBioUniqueID(String bioUniqueID) {
        this.bioUniqueID = bioUniqueID;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCodeMessage(String errorCodeMessage) {
        this.errorCodeMessage = errorCodeMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIsBioMetricSupported(String isBioMetricSupported) {
        this.isBioMetricSupported = isBioMetricSupported;
    }

    public void setIsBiometricPromptLoaded(String isBiometricPromptLoaded) {
        this.isBiometricPromptLoaded = isBiometricPromptLoaded;
    }

    public void setIsKeepMeLoggedInEnabled(String isKeepMeLoggedInEnabled) {
        this.isKeepMeLoggedInEnabled = isKeepMeLoggedInEnabled;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * Sets only four fields, so the other seven start null. The resulting object is separate from
     * the one getInstance returns.
     */
    public KibanaBioMetricEvent(String enable, String authenticationStatus, String isLoggedIn, String isBioMetricSupported) {
        this.enable = enable;
        this.authenticationStatus = authenticationStatus;
        this.isLoggedIn = isLoggedIn;
        this.isBioMetricSupported = isBioMetricSupported;
    }
}
