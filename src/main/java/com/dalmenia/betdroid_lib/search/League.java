package com.dalmenia.betdroid_lib.search;

/** A league of a sport, with the number of its events. */
public class League {

    private Long id;
    private String name;
    private boolean top;
    private int numberOfEvents;
    private long sportId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Whether the league is one of its sport's top leagues. */
    public void setTop(boolean top) {
        this.top = top;
    }

    public int getNumberOfEvents() {
        return numberOfEvents;
    }

    public void setNumberOfEvents(int numberOfEvents) {
        this.numberOfEvents = numberOfEvents;
    }

    public long getSportId() {
        return sportId;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }
}
