package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "biometric" feature: which biometric (fingerprint / face) opt-in alerts are shown.
 */
public class BiometricData {

    private volatile boolean enableRegistrationBiometricAlert;
    private volatile boolean enableLoginBiometricAlert;
    private volatile boolean enableNewUI;

    public boolean isEnableRegistrationBiometricAlert() {
        return enableRegistrationBiometricAlert;
    }

    public void setEnableRegistrationBiometricAlert(boolean enableRegistrationBiometricAlert) {
        this.enableRegistrationBiometricAlert = enableRegistrationBiometricAlert;
    }

    public boolean isEnableLoginBiometricAlert() {
        return enableLoginBiometricAlert;
    }

    public void setEnableLoginBiometricAlert(boolean enableLoginBiometricAlert) {
        this.enableLoginBiometricAlert = enableLoginBiometricAlert;
    }

    public void setEnableNewUI(boolean enableNewUI) {
        this.enableNewUI = enableNewUI;
    }
}
