package com.dalmenia.betdroid_lib.content_description;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.search.AbstractContent;
import com.dalmenia.betdroid_lib.search.League;
import com.dalmenia.betdroid_lib.search.Sport;

/**
 * A bet-search page: what it lists (content and content type), for which sport, region or
 * tournament, and which row or filter opened it.
 */
public class ContentDescMS2BetSearch extends ContentDescription {

    @Nullable
    private AbstractContent abstractContent;
    @Nullable
    private BetSearchContentType betSearchContentType;
    @Nullable
    private BetSearchTypeClick clickType;
    private boolean sportoverview;
    private boolean isFromAZSports;
    @Nullable
    private Long sportId;
    @Nullable
    private Long regionId;
    @Nullable
    private Long tournamentId;
    @Nullable
    private Long leagueId;
    @Nullable
    private Long leagueGroupId;
    @Nullable
    private String leagueName;
    private int playableCount;
    private boolean tournamentContent;
    @Nullable
    private String tournamentKey;

    public ContentDescMS2BetSearch() {
        super(ContentDescriptionType.bet_search_common);
    }

    /** A bet-search page of another page type (the A-Z sports page). */
    public ContentDescMS2BetSearch(@NonNull ContentDescriptionType type) {
        super(type);
    }

    /** The page of one sport, named after it. */
    public ContentDescMS2BetSearch(@NonNull Sport sport) {
        this();
        sportId = sport.getId();
        setItemName(sport.getName());
    }

    /** The page of one league, named after it. */
    public ContentDescMS2BetSearch(@NonNull League league) {
        this();
        sportId = league.getSportId();
        setItemName(league.getName());
    }

    public void setAbstractContent(@Nullable AbstractContent abstractContent) {
        this.abstractContent = abstractContent;
    }

    public void setBetSearchContentType(@Nullable BetSearchContentType betSearchContentType) {
        this.betSearchContentType = betSearchContentType;
    }

    public void setClickType(@Nullable BetSearchTypeClick clickType) {
        this.clickType = clickType;
    }

    @Nullable
    public BetSearchTypeClick getClickType() {
        return clickType;
    }

    public void setSportoverview(boolean sportoverview) {
        this.sportoverview = sportoverview;
    }

    public void setIsFromAZSports(boolean isFromAZSports) {
        this.isFromAZSports = isFromAZSports;
    }

    public void setSportId(@Nullable Long sportId) {
        this.sportId = sportId;
    }

    @Nullable
    public Long getSportId() {
        return sportId;
    }

    @Nullable
    public Long getRegionId() {
        return regionId;
    }

    @Nullable
    public Long getTournamentId() {
        return tournamentId;
    }

    public void setRegionId(@Nullable Long regionId) {
        this.regionId = regionId;
    }

    public void setLeagueId(@Nullable Long leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueGroupId(@Nullable Long leagueGroupId) {
        this.leagueGroupId = leagueGroupId;
    }

    public void setLeagueName(@Nullable String leagueName) {
        this.leagueName = leagueName;
    }

    public void setPlayableCount(int playableCount) {
        this.playableCount = playableCount;
    }

    /** Whether the page lists a tournament's leagues (with the tournament key). */
    public void setTournamentContent(boolean tournamentContent) {
        this.tournamentContent = tournamentContent;
    }

    public void setTournamentKey(@Nullable String tournamentKey) {
        this.tournamentKey = tournamentKey;
    }
}
