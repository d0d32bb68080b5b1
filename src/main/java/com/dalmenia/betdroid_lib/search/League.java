package com.dalmenia.betdroid_lib.search;

/** A league of a sport, with the number of its events. */
public class League {

    private Long id;
    private String name;
    private boolean top;
    private int numberOfEvents;
    private Long sportId;
    private Long regionId;
    private Long groupId;
    private int playableCount;
    private boolean live;
    private String regionName;
    private String sportName;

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

    public Long getSportId() {
        return sportId;
    }

    public void setSportId(Long sportId) {
        this.sportId = sportId;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    /** The league group that the league belongs to. */
    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /** How many of the league's events take bets. */
    public int getPlayableCount() {
        return playableCount;
    }

    public void setPlayableCount(int playableCount) {
        this.playableCount = playableCount;
    }

    /** Whether the league is listed among live events. */
    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }
}
