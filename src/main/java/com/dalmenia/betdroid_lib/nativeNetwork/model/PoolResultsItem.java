package com.dalmenia.betdroid_lib.nativeNetwork.model;

/**
 * A row of a pool's standings: an entry (marked when it is the player's own), or the count of
 * further entries at a place.
 */
public class PoolResultsItem {
    private PoolResultsEntry entry;
    private boolean ownEntry;
    private int place;
    private int moreCount;

    public PoolResultsItem(PoolResultsEntry entry, boolean ownEntry) {
        this.entry = entry;
        this.ownEntry = ownEntry;
        this.place = entry.getPlace();
    }

    public PoolResultsItem(int place, int moreCount) {
        this.place = place;
        this.moreCount = moreCount;
    }

    /** Null for a row that counts further entries. */
    public PoolResultsEntry getEntry() {
        return entry;
    }

    public boolean isOwnEntry() {
        return ownEntry;
    }

    public int getPlace() {
        return place;
    }

    public int getMoreCount() {
        return moreCount;
    }
}
