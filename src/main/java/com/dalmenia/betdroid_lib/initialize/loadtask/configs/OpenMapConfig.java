package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "openMaps" feature: whether the web may ask the app to open a shop in the maps app, and how
 * the map and the navigation are opened. The map and navigation parts stay null when the config
 * does not carry them.
 */
public class OpenMapConfig {

    private volatile boolean enable;
    private volatile MapConfig mapConfig;
    private volatile Navigation navigation;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public void setMapConfig(MapConfig mapConfig) {
        this.mapConfig = mapConfig;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }
}
