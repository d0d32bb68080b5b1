package com.dalmenia.betdroid_lib.pos.tournament;

/** A special tournament offered as a filter of one sport's list. */
public class SportFilterTournamentData {

    private final Long sportId;
    private final TournamentData data;

    public SportFilterTournamentData(Long sportId, TournamentData data) {
        this.sportId = sportId;
        this.data = data;
    }

    public Long getSportId() {
        return sportId;
    }

    public TournamentData getData() {
        return data;
    }
}
