package com.dalmenia.betdroid_lib;

/**
 * How the web views react to an SSL certificate error (remote config "SSLCertificateConfig"). The
 * object is also stored as Gson JSON, so the field names are part of the stored format.
 */
public class SSLErrorConfig {

    private boolean showSSLDialog;
    private boolean sslVerify;
    private boolean enableStopLoading;
    private boolean enableProceed;

    public boolean isShowSSLDialog() {
        return showSSLDialog;
    }

    public void setShowSSLDialog(boolean showSSLDialog) {
        this.showSSLDialog = showSSLDialog;
    }

    public void setSslVerify(boolean sslVerify) {
        this.sslVerify = sslVerify;
    }

    public boolean isEnableStopLoading() {
        return enableStopLoading;
    }

    public void setEnableStopLoading(boolean enableStopLoading) {
        this.enableStopLoading = enableStopLoading;
    }

    public boolean isEnableProceed() {
        return enableProceed;
    }

    public void setEnableProceed(boolean enableProceed) {
        this.enableProceed = enableProceed;
    }
}
