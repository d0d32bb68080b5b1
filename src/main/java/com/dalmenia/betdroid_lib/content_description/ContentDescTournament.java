package com.dalmenia.betdroid_lib.content_description;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.pos.tournament.TournamentData;

/** The page of a special tournament, for one sport where it was opened from a sport's list. */
public class ContentDescTournament extends ContentDescription {

    @NonNull
    private final String tournamentKey;
    @Nullable
    private Long sportId;
    @Nullable
    private String sportName;
    private boolean isFromAZSports;

    public ContentDescTournament(@NonNull TournamentData data) {
        super(ContentDescriptionType.special_tournament_page);
        tournamentKey = data.getTournamentKey();
        setItemName(data.getName());
    }

    /** The page's cache key, of its tournament and sport. */
    @NonNull
    @Override
    public String getContentDescriptionStableId() {
        return super.getContentDescriptionStableId() + "_" + tournamentKey + "_" + sportId;
    }

    public void setSportId(@Nullable Long sportId) {
        this.sportId = sportId;
    }

    public void setSportName(@Nullable String sportName) {
        this.sportName = sportName;
    }

    public void setIsFromAZSports(boolean isFromAZSports) {
        this.isFromAZSports = isFromAZSports;
    }
}
