package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.HashSet;
import java.util.Set;

/**
 * The "enableKibanaEvents" tracker setting: whether CCB events from and to the web are logged, and
 * the CCB event names that are never logged. It is also stored as JSON in Prefs.
 */
public class KibanaEnableEventsConfig {

    private volatile boolean enableFromCCB;
    private volatile boolean enableToCCB;
    private volatile Set<String> optOutCCBEvents = new HashSet<>();

    public boolean isEnableFromCCB() {
        return enableFromCCB;
    }

    public void setEnableFromCCB(boolean enableFromCCB) {
        this.enableFromCCB = enableFromCCB;
    }

    public boolean isEnableToCCB() {
        return enableToCCB;
    }

    public void setEnableToCCB(boolean enableToCCB) {
        this.enableToCCB = enableToCCB;
    }

    public Set<String> getOptOutCCBEvents() {
        return optOutCCBEvents;
    }

    public void setOptOutCCBEvents(Set<String> optOutCCBEvents) {
        this.optOutCCBEvents = optOutCCBEvents;
    }
}
