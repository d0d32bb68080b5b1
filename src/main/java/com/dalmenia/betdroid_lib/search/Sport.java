package com.dalmenia.betdroid_lib.search;

import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;

/** A sport of a bet-search list, with the number of its events. */
public class Sport {

    private final Long id;
    private final String name;
    private int numEvents;
    private BetSearchContentType contentType = BetSearchContentType.AZSports;

    public Sport(Long id, String name, int numEvents) {
        this.id = id;
        this.name = name;
        this.numEvents = numEvents;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumEvents() {
        return numEvents;
    }

    public void setNumEvents(int numEvents) {
        this.numEvents = numEvents;
    }

    /** The list the sport belongs to. */
    public BetSearchContentType getContentType() {
        return contentType;
    }

    public void setContentType(BetSearchContentType contentType) {
        this.contentType = contentType;
    }

    /** A sport of the live list. */
    public boolean isLive() {
        return contentType == BetSearchContentType.Live;
    }
}
