/*
 * Holds deep-link settings whose strings start as empty rather than null, so getters return ""
 * until a setter runs; setters accept null.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class DeeplinkConfig {
    private String deepLinkNavCCB = "";
    private String parameterValue = "";

    public DeeplinkConfig() {
    }

    public String getDeepLinkNavCCB() {
        return deepLinkNavCCB;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setDeepLinkNavCCB(String deepLinkNavCCB) {
        this.deepLinkNavCCB = deepLinkNavCCB;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }
}
