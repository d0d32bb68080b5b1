package com.dalmenia.betdroid_lib.pos.tournament;

/**
 * A special tournament promoted in the app: its key and display name. Read with Gson.
 */
public class TournamentData {

    private String tournamentKey;
    private String name;

    public String getTournamentKey() {
        return tournamentKey;
    }

    public String getName() {
        return name;
    }

    /** The title that the sports lists show for the tournament: its name. */
    public String getTournamentTitle() {
        return name;
    }
}
