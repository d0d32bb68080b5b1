package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "map" part of the open-maps feature: the maps URI to open, and whether it is opened at the
 * coordinates (location) or with the address text.
 */
public class MapConfig {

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
