package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The picks of one entry for one leg of a contest.
 */
public class Wager {
    @SerializedName("Id") private long id;
    @SerializedName("ContestId") private long contestId;
    @SerializedName("Leg") private long leg;
    @SerializedName("EntryId") private long entryId;
    @SerializedName("Details") private List<Detail> details;

    public long getLeg() {
        return leg;
    }

    public List<Detail> getDetails() {
        return details;
    }
}
