package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;

/**
 * The "enableShakeGestureUUID" feature: shaking the device mails the device id from the given sender
 * to the given recipients.
 */
public class EnableShakeGestureUUID {

    private volatile boolean enableShakeGesture;
    private volatile FromEMailObject fromEMail = new FromEMailObject();
    private volatile ArrayList<String> toEMail = new ArrayList<>();
    /** The recipients joined with "," and no spaces. */
    private volatile String toEmailString = "";

    public boolean isEnableShakeGesture() {
        return enableShakeGesture;
    }

    public void setEnableShakeGesture(boolean enableShakeGesture) {
        this.enableShakeGesture = enableShakeGesture;
    }

    public FromEMailObject getFromEMail() {
        return fromEMail;
    }

    public void setFromEMail(FromEMailObject fromEMail) {
        this.fromEMail = fromEMail;
    }

    public void setToEMail(ArrayList<String> toEMail) {
        this.toEMail = toEMail;
    }

    public String getToEmailString() {
        return toEmailString;
    }

    public void setToEmailString(String toEmailString) {
        this.toEmailString = toEmailString;
    }
}
