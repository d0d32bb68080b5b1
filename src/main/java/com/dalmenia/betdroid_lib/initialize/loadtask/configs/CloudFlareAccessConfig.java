/*
 * Holds access header settings as a mutable bean. Its fields are volatile, so a value set on one
 * thread is seen by later reads on others. Each field is written separately, so a reader may see
 * one updated value next to an old one. Strings stay null and the flag stays false until set.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class CloudFlareAccessConfig {
    private volatile boolean interceptAllUrls;
    private volatile String addCFBetaHeader;
    private volatile String cfAccessClientId;
    private volatile String cfAccessClientSecret;

    public String getAddCFBetaHeader() {
        return addCFBetaHeader;
    }

    public String getCfAccessClientId() {
        return cfAccessClientId;
    }

    public String getCfAccessClientSecret() {
        return cfAccessClientSecret;
    }

    public boolean isInterceptAllUrls() {
        return interceptAllUrls;
    }

    public void setAddCFBetaHeader(String addCFBetaHeader) {
        this.addCFBetaHeader = addCFBetaHeader;
    }

    public void setCfAccessClientId(String cfAccessClientId) {
        this.cfAccessClientId = cfAccessClientId;
    }

    public void setCfAccessClientSecret(String cfAccessClientSecret) {
        this.cfAccessClientSecret = cfAccessClientSecret;
    }

    public void setInterceptAllUrls(boolean interceptAllUrls) {
        this.interceptAllUrls = interceptAllUrls;
    }

}
