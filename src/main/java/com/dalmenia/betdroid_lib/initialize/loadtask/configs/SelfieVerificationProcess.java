/*
 * Holds four boolean switches for a selfie verification flow: camera permission, Bluetooth
 * permission, Bluetooth receive and KYC status checking. Each is set and read through its own
 * plain accessor.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class SelfieVerificationProcess {

    /**
     * All four flags start false until their setters run. None is volatile, so a value written on
     * one thread has no visibility guarantee for readers on another thread.
     */
    private boolean enableCameraPermission;
    private boolean enableBluetoothPermission;
    private boolean checkKycStatus;

    public boolean isEnableBluetoothRx() {
        return enableBluetoothRx;
    }

    /**
     * Declared after its getter; field order has no effect on behaviour.
     */
    private boolean enableBluetoothRx;

    public boolean isEnableCameraPermission() {
        return enableCameraPermission;
    }

    public boolean isEnableBluetoothPermission() {
        return enableBluetoothPermission;
    }

    public boolean isCheckKycStatus() {
        return checkKycStatus;
    }

    public void setEnableCameraPermission(boolean enableCameraPermission) {
        this.enableCameraPermission = enableCameraPermission;
    }

    public void setEnableBluetoothPermission(boolean enableBluetoothPermission) {
        this.enableBluetoothPermission = enableBluetoothPermission;
    }

    public void setCheckKycStatus(boolean checkKycStatus) {
        this.checkKycStatus = checkKycStatus;
    }

    public void setEnableBluetoothRx(boolean enableBluetoothRx) {
        this.enableBluetoothRx = enableBluetoothRx;
    }
}
