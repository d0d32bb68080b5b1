package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;

/**
 * The "RealTimeValidationConfig" feature. It is also stored as JSON in Prefs, so the field names
 * are the stored keys. sendLocCCB lists the locations for which the location CCB is sent; it is
 * null when the config gives none.
 */
public class RealTimeValidationConfig {

    private volatile boolean enableAddingUserAgent;
    private volatile boolean enableNewIdleTimeoutChange;
    private volatile boolean enableSendingForeGroundEventCI;
    private volatile ArrayList<String> sendLocCCB;

    public boolean isEnableAddingUserAgent() {
        return enableAddingUserAgent;
    }

    public void setEnableAddingUserAgent(boolean enableAddingUserAgent) {
        this.enableAddingUserAgent = enableAddingUserAgent;
    }

    public boolean isEnableNewIdleTimeoutChange() {
        return enableNewIdleTimeoutChange;
    }

    public void setEnableNewIdleTimeoutChange(boolean enableNewIdleTimeoutChange) {
        this.enableNewIdleTimeoutChange = enableNewIdleTimeoutChange;
    }

    public boolean isEnableSendingForeGroundEventCI() {
        return enableSendingForeGroundEventCI;
    }

    public void setEnableSendingForeGroundEventCI(boolean enableSendingForeGroundEventCI) {
        this.enableSendingForeGroundEventCI = enableSendingForeGroundEventCI;
    }

    public ArrayList<String> getSendLocCCB() {
        return sendLocCCB;
    }

    public void setSendLocCCB(ArrayList<String> sendLocCCB) {
        this.sendLocCCB = sendLocCCB;
    }
}
