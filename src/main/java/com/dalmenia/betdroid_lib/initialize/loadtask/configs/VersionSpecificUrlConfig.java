package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.HashMap;
import java.util.Map;

/**
 * The "webUrl" version-specific setting: lobby URL per app version code (decimal string).
 */
public class VersionSpecificUrlConfig {

    private volatile Map<String, String> versionSpecificUrlConfig = new HashMap<>();

    public Map<String, String> getVersionSpecificUrlConfig() {
        return versionSpecificUrlConfig;
    }

    public void setVersionSpecificUrlConfig(Map<String, String> versionSpecificUrlConfig) {
        this.versionSpecificUrlConfig = versionSpecificUrlConfig;
    }
}
