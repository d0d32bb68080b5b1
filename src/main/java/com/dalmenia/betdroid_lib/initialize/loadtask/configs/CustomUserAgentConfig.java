package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "customUserAgent" feature: a user agent value the web views use when enabled.
 */
public class CustomUserAgentConfig {

    private volatile boolean enableUserAgent;
    private volatile String userAgentValue = "";

    public boolean isEnableUserAgent() {
        return enableUserAgent;
    }

    public void setEnableUserAgent(boolean enableUserAgent) {
        this.enableUserAgent = enableUserAgent;
    }

    public String getUserAgentValue() {
        return userAgentValue;
    }

    public void setUserAgentValue(String userAgentValue) {
        this.userAgentValue = userAgentValue;
    }
}
