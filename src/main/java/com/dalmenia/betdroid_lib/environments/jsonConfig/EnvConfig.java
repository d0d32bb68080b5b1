package com.dalmenia.betdroid_lib.environments.jsonConfig;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One environment of the bundled environment file.
 */
public class EnvConfig {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /** Name of the environment whose values fill the ones this one leaves out. */
    @SerializedName("extends")
    @Expose
    private String extendsConfig;
    @SerializedName("isProduction")
    @Expose
    private boolean production;
    @SerializedName("lobbyUrl")
    @Expose
    private String lobbyUrl;
    @SerializedName("pos")
    @Expose
    private Pos pos;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getExtendsConfig() {
        return extendsConfig;
    }

    public boolean isProduction() {
        return production;
    }

    public String getLobbyUrl() {
        return lobbyUrl;
    }

    public Pos getPos() {
        return pos;
    }

    @Override
    @NonNull
    public String toString() {
        return "EnvConfig{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", extends='" + extendsConfig + '\'' +
                ", isProduction=" + production +
                ", lobbyUrl='" + lobbyUrl + '\'' +
                ", pos=" + pos +
                '}';
    }
}
