/*
 * Groups two nested config objects with a refresh level, a count and a progress-dialog flag, each
 * a volatile field with a plain accessor pair. Values are stored exactly as set, with no range or
 * null checks. Unset nested configs therefore read as null, ints as 0 and the flag as false. The
 * nested objects are held by reference, so changes made to them after setting show through this
 * object.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import androidx.annotation.NonNull;

public class WebViewRefreshConfig {

    private volatile ResetUserLevelDataConfig resetUserLevelDataConfig;
    private volatile RefreshWebViewDataConfig refreshWebViewDataConfig;
    private volatile int refreshLevel;
    private volatile int count;
    private volatile boolean enableProgressDialog;

    public int getCount() {
        return count;
    }

    public int getRefreshLevel() {
        return refreshLevel;
    }

    public RefreshWebViewDataConfig getRefreshWebViewDataConfig() {
        return refreshWebViewDataConfig;
    }

    public ResetUserLevelDataConfig getResetUserLevelDataConfig() {
        return resetUserLevelDataConfig;
    }

    public boolean isEnableProgressDialog() {
        return enableProgressDialog;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setEnableProgressDialog(final boolean enableProgressDialog) {
        this.enableProgressDialog = enableProgressDialog;
    }

    public void setRefreshLevel(final int refreshLevel) {
        this.refreshLevel = refreshLevel;
    }

    public void setRefreshWebViewDataConfig(final RefreshWebViewDataConfig refreshWebViewDataConfig) {
        this.refreshWebViewDataConfig = refreshWebViewDataConfig;
    }

    public void setResetUserLevelDataConfig(final ResetUserLevelDataConfig resetUserLevelDataConfig) {
        this.resetUserLevelDataConfig = resetUserLevelDataConfig;
    }

    @NonNull
    @Override
    public String toString() {
        // Embeds each nested config through its own toString, printing null for one that was never
        // set.
        return "WebViewRefreshConfig{" +
                "resetUserLevelDataConfig=" + resetUserLevelDataConfig +
                ", refreshWebViewDataConfig=" + refreshWebViewDataConfig +
                ", refreshLevel=" + refreshLevel +
                ", count=" + count +
                ", enableProgressDialog=" + enableProgressDialog +
                '}';
    }
}
