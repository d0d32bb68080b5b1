package com.dalmenia.betdroid_lib.search;

/** A region (country) of a sport's live events, with its short code name. */
public class Region {

    /** The sport whose live events the region groups. */
    private final Sport sport;
    private Long id;
    private String codeName;
    private String name;
    private int eventsCount;

    public Region(Sport sport) {
        this.sport = sport;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** How many of the page's live events are of this region. */
    public int getEventsCount() {
        return eventsCount;
    }

    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }
}
