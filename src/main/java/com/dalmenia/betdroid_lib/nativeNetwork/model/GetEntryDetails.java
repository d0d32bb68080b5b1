package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the entry details call: the entry's contest, its legs and its wagers.
 */
public class GetEntryDetails {
    @SerializedName("Contest") private Contest contest;
    @SerializedName("CurrentLeg") private Leg currentLeg;
    @SerializedName("PreviousLegs") private List<Leg> previousLegs;
    @SerializedName("Wagers") private List<Wager> wagers;

    public Contest getContest() {
        return contest;
    }

    public Leg getCurrentLeg() {
        return currentLeg;
    }

    public List<Leg> getPreviousLegs() {
        return previousLegs;
    }

    public List<Wager> getWagers() {
        return wagers;
    }
}
