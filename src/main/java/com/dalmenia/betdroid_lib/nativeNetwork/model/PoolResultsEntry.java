package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

/**
 * An entry's standing in a pool.
 */
public class PoolResultsEntry {
    @SerializedName("EntryId") private long entryId;
    @SerializedName("EntryDesc") private String entryDesc;
    @SerializedName("IdPlayer") private long idPlayer;
    @SerializedName("Place") private int place;
    @SerializedName("TieFlag") private boolean tieFlag;
    @SerializedName("WinCount") private int winCount;
    @SerializedName("LossCount") private int lossCount;
    @SerializedName("TieCount") private int tieCount;
    @SerializedName("Points") private double points;

    public String getEntryDesc() {
        return entryDesc;
    }

    public long getIdPlayer() {
        return idPlayer;
    }

    public int getPlace() {
        return place;
    }

    public boolean isTieFlag() {
        return tieFlag;
    }

    public double getPoints() {
        return points;
    }
}
