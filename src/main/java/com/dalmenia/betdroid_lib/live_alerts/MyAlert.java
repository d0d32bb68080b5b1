package com.dalmenia.betdroid_lib.live_alerts;

/**
 * An entry of the player's live-alert lists: a sport, league or event with alerts, and how many
 * alert entries lie under it (its content).
 */
public class MyAlert {

    private final int id;
    private final String type;
    private final String name;
    private final String sportName;
    private final String regionName;
    private int contentCount;

    public MyAlert(int id, String type, String name, String sportName, String regionName, int contentCount) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.sportName = sportName;
        this.regionName = regionName;
        this.contentCount = contentCount;
    }

    public int getID() {
        return id;
    }

    /** The level type of the entry (such as "leagueid"), as the alert lists group them. */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSportName() {
        return sportName;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public String getCountAsString() {
        return String.valueOf(contentCount);
    }
}
