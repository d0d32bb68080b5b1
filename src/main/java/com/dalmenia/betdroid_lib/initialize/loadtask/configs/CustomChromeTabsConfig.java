package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;

/**
 * Which URLs open in a custom Chrome tab, and whether an "open in browser" action is offered there.
 */
public class CustomChromeTabsConfig {

    private volatile ArrayList<String> absoluteUrls = new ArrayList<>();
    private volatile boolean enableOpenInBrowser;

    public ArrayList<String> getAbsoluteUrls() {
        return absoluteUrls;
    }

    public void setAbsoluteUrls(ArrayList<String> absoluteUrls) {
        this.absoluteUrls = absoluteUrls;
    }

    public boolean isEnableOpenInBrowser() {
        return enableOpenInBrowser;
    }

    public void setEnableOpenInBrowser(boolean enableOpenInBrowser) {
        this.enableOpenInBrowser = enableOpenInBrowser;
    }
}
