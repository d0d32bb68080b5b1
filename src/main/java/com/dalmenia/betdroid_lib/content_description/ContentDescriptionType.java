package com.dalmenia.betdroid_lib.content_description;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.data.InfoType;

/**
 * Kinds of content page, each with the kind of data it shows. The names are stored in parcels, so
 * they must not change.
 */
public enum ContentDescriptionType {
    lobby_page(InfoType.lobby),
    az_sports(InfoType.bet_search),
    bet_search_common(InfoType.bet_search),
    special_tournament_page(InfoType.bet_search),
    event_detail(InfoType.event),
    favorites_list(InfoType.favourites),
    favorites_events_list(InfoType.favourites),
    promotions(InfoType.portal),
    casino(InfoType.portal),
    search_page(InfoType.search),
    betslip(InfoType.bet_slip),
    empty_bet_slip(InfoType.bet_slip);

    /** Kind of data the page shows; its cached data is kept under this kind. */
    @NonNull
    public final InfoType infoType;

    ContentDescriptionType(@NonNull InfoType infoType) {
        this.infoType = infoType;
    }
}
