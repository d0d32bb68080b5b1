package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The navigation part of the "openMaps" feature: whether navigation starts from the current
 * location, and the URI template that opens it.
 */
public class Navigation {

    private volatile boolean location;
    private volatile String uri = "";

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
