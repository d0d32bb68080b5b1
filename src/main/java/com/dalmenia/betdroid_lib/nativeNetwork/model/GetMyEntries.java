package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the player's entries call: per contest, its current leg and the player's entries.
 */
public class GetMyEntries {
    @SerializedName("Contests") private List<ContestEntries> contests;

    public List<ContestEntries> getContests() {
        return contests;
    }

    public static class ContestEntries {
        @SerializedName("Contest") private Contest contest;
        @SerializedName("CurrentLeg") private Leg currentLeg;
        @SerializedName("Entries") private List<Entry> entries;

        public Contest getContest() {
            return contest;
        }

        public Leg getCurrentLeg() {
            return currentLeg;
        }

        public List<Entry> getEntries() {
            return entries;
        }
    }

    public static class Entry {
        @SerializedName("EntryId") private long entryId;
        @SerializedName("Seq") private long seq;
        @SerializedName("PicksNeeded") private boolean picksNeeded;

        public long getEntryId() {
            return entryId;
        }

        public long getSeq() {
            return seq;
        }

        public boolean isPicksNeeded() {
            return picksNeeded;
        }
    }
}
