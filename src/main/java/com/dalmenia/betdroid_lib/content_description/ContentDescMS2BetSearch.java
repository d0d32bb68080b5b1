package com.dalmenia.betdroid_lib.content_description;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.search.AbstractContent;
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
}
