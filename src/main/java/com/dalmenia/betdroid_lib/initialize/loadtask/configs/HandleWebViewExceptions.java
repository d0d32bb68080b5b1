package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "handleWebViewExceptions" feature: how the app reacts when the system WebView is missing or
 * its render process dies. Flags are off and texts are "" until set.
 */
public class HandleWebViewExceptions {

    private volatile boolean showWebviewNotfoundDlg;
    /** Play Store URL offered to update the WebView. */
    private volatile String updateWebviewUrl = "";
    private volatile boolean enableRenderProcess;
    private volatile boolean enableWebviewReload;
    /** Text that identifies a "WebView not found" failure. */
    private volatile String noWebviewKeyword = "";

    public boolean isShowWebviewNotfoundDlg() {
        return showWebviewNotfoundDlg;
    }

    public void setShowWebviewNotfoundDlg(boolean showWebviewNotfoundDlg) {
        this.showWebviewNotfoundDlg = showWebviewNotfoundDlg;
    }

    public String getUpdateWebviewUrl() {
        return updateWebviewUrl;
    }

    public void setUpdateWebviewUrl(String updateWebviewUrl) {
        this.updateWebviewUrl = updateWebviewUrl;
    }

    public boolean isEnableRenderProcess() {
        return enableRenderProcess;
    }

    public void setEnableRenderProcess(boolean enableRenderProcess) {
        this.enableRenderProcess = enableRenderProcess;
    }

    public boolean isEnableWebviewReload() {
        return enableWebviewReload;
    }

    public void setEnableWebviewReload(boolean enableWebviewReload) {
        this.enableWebviewReload = enableWebviewReload;
    }

    public String getNoWebviewKeyword() {
        return noWebviewKeyword;
    }

    public void setNoWebviewKeyword(String noWebviewKeyword) {
        this.noWebviewKeyword = noWebviewKeyword;
    }
}
