package com.dalmenia.betdroid_lib.environments.jsonConfig;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of the bundled environment list (res/raw/env_config.json).
 */
public class EnvJsonConfig {

    @SerializedName("envConfigs")
    @Expose
    private EnvConfigs envConfigs;

    /** Never null; a file without the list gives an empty one. */
    @NonNull
    public EnvConfigs getEnvConfigs() {
        if (envConfigs == null) {
            envConfigs = new EnvConfigs();
        }
        return envConfigs;
    }
}
