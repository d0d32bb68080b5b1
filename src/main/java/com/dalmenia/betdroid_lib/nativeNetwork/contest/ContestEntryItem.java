package com.dalmenia.betdroid_lib.nativeNetwork.contest;

/**
 * A row of the player's entries: one entry of a contest.
 */
public class ContestEntryItem {
    private final long entryId;
    private final String entryName;
    private final boolean picksNeededWarning;

    public ContestEntryItem(long entryId, long seq, boolean picksNeededWarning) {
        this.entryId = entryId;
        this.entryName = "Entry #" + seq;
        this.picksNeededWarning = picksNeededWarning;
    }

    public long getEntryId() {
        return entryId;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEntryPickStatus() {
        return picksNeededWarning ? "Picks needed" : "Picks made";
    }

    public boolean isPicksNeededWarning() {
        return picksNeededWarning;
    }
}
