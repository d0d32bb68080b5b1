package com.dalmenia.betdroid_lib.favourites;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite leagues and teams. Activities call updatePreferences when they pause so
 * that edited favourites are written to the preferences.
 * <p>
 * Favourites are edited only through the star toggles of the sports lists
 * (LeagueHeaderListItem, TournamentLeagueListItem), which are not part of this build, so there
 * are never unsaved edits here.
 */
public final class UserFavourites {

    /** The user's favourites as the favourites page last loaded them. */
    private static final List<UFSportsListMember> sList = new ArrayList<>();

    private UserFavourites() {
    }

    /** Takes the favourites that the favourites page loaded in place of those held. */
    public static synchronized void setList(List<? extends UFSportsListMember> list) {
        sList.clear();
        sList.addAll(list);
    }

    /**
     * Writes unsaved favourite edits to the preferences. Without the list screens there are none,
     * so nothing is written.
     */
    public static void updatePreferences() {
        // Nothing to write: see the class comment.
    }
}
