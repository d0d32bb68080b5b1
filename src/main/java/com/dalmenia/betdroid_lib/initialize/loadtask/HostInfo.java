package com.dalmenia.betdroid_lib.initialize.loadtask;

import androidx.annotation.NonNull;

public class HostInfo {

    private String url;
    private boolean showHeader;
    private boolean showBack;

    public HostInfo() {
    }

    public HostInfo(String url, boolean showHeader, boolean showBack) {
        this.url = url;
        this.showHeader = showHeader;
        this.showBack = showBack;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return "HostInfo{" +
                "url='" + url + '\'' +
                ", showHeader=" + showHeader +
                ", showBack=" + showBack +
                '}';
    }
}
