package com.dalmenia.betdroid_lib.favourites;

/**
 * A member of the user's favourites list (a league, or a player or team), as posted to the POS
 * favourites call.
 */
public interface UFSportsListMember {

    Favourite.Type getType();

    void setType(Favourite.Type type);

    /** Sets the type from its one-letter code. */
    void setType(String type);

    /** The league that the member stands for in the sports lists. */
    com.dalmenia.betdroid_lib.search.League getLeague();
}
