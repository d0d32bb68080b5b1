package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * A standings pool of a contest: the legs it spans and its status.
 */
public class Pool {
    @SerializedName("Id") private long id;
    @SerializedName("ContestId") private long contestId;
    @SerializedName("PoolDesc") private String poolDesc;
    @SerializedName("StartLeg") private long startLeg;
    @SerializedName("EndLeg") private long endLeg;
    @SerializedName("PoolStatus") private String poolStatus;
    @SerializedName("PoolType") private String poolType;

    public long getId() {
        return id;
    }

    public long getContestId() {
        return contestId;
    }

    public String getPoolDesc() {
        return poolDesc;
    }

    public String getPoolStatus() {
        return poolStatus;
    }
}
