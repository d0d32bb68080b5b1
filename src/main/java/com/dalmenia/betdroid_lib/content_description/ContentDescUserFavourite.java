package com.dalmenia.betdroid_lib.content_description;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.favourites.Favourite;

/**
 * The events page of one of the user's favourites, with the market filter it shows.
 */
public class ContentDescUserFavourite extends ContentDescription {

    @NonNull
    public final Favourite favourite;
    private final int marketFilterId;

    public ContentDescUserFavourite(@NonNull Favourite favourite, int marketFilterId) {
        super(ContentDescriptionType.favorites_events_list);
        this.favourite = favourite;
        this.marketFilterId = marketFilterId;
        setItemName(favourite.getName());
    }

    public int getMarketFilterId() {
        return marketFilterId;
    }
}
