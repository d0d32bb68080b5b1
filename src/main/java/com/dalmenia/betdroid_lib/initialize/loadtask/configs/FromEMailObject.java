package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * Sender account of the shake-gesture mail: its address and the token to send with.
 */
public class FromEMailObject {

    private volatile String mailId;
    private volatile String mailToken;

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getMailToken() {
        return mailToken;
    }

    public void setMailToken(String mailToken) {
        this.mailToken = mailToken;
    }
}
