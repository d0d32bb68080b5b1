package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * A contest of the Nevada mobile service.
 */
public class Contest {
    @SerializedName("Id") private long id;
    @SerializedName("Name") private String name;
    @SerializedName("ContestType") private String contestType;
    @SerializedName("Status") private String status;
    @SerializedName("AllowEposPicks") private boolean allowEposPicks;
    @SerializedName("AllowAwPicks") private boolean allowAwPicks;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContestType() {
        return contestType;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAllowEposPicks() {
        return allowEposPicks;
    }

    public boolean isAllowAwPicks() {
        return allowAwPicks;
    }
}
