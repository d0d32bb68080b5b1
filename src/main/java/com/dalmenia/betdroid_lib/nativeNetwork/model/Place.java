package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A place of the standings, with the entries shown at it and how many more share it.
 */
public class Place {
    @SerializedName("Place") private int place;
    @SerializedName("Entries") private List<PoolResultsEntry> entries;
    @SerializedName("MoreCount") private int moreCount;

    public int getPlace() {
        return place;
    }

    public List<PoolResultsEntry> getEntries() {
        return entries;
    }

    public int getMoreCount() {
        return moreCount;
    }
}
