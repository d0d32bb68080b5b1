package com.dalmenia.betdroid_lib.pos.tournament;

/**
 * A participant of a tournament: a country (shown with its region's flag) or a team.
 */
public class TournamentParticipant {

    private final String title;
    private final boolean typeCountry;
    private final int regionId;

    public TournamentParticipant(String title, boolean typeCountry, int regionId) {
        this.title = title;
        this.typeCountry = typeCountry;
        this.regionId = regionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTypeCountry() {
        return typeCountry;
    }

    public int getRegionId() {
        return regionId;
    }
}
