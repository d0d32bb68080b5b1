package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "prePromptDialogs" feature: for which permissions an in-app explanation is shown before the
 * system permission request. All off until set.
 */
public class PrePromptDialogConfig {

    private volatile boolean location;
    private volatile boolean camera;
    private volatile boolean storage;

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public void setStorage(boolean storage) {
        this.storage = storage;
    }
}
