package com.dalmenia.betdroid_lib.environments.jsonConfig;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of environments in the bundled environment file.
 */
public class EnvConfigs {

    @SerializedName("envConfig")
    @Expose
    private List<EnvConfig> envConfig;

    /** Never null. */
    @NonNull
    public List<EnvConfig> getEnvConfig() {
        if (envConfig == null) {
            envConfig = new ArrayList<>();
        }
        return envConfig;
    }
}
