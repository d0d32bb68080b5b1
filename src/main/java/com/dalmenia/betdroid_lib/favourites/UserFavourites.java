package com.dalmenia.betdroid_lib.favourites;

/**
 * The user's favourite leagues and teams. Activities call updatePreferences when they pause so
 * that edited favourites are written to the preferences.
 * <p>
 * Favourites are edited only through the star toggles of the sports lists
 * (LeagueHeaderListItem, TournamentLeagueListItem), which are not part of this build, so there
 * are never unsaved edits here.
 */
public final class UserFavourites {

    private UserFavourites() {
    }

    /**
     * Writes unsaved favourite edits to the preferences. Without the list screens there are none,
     * so nothing is written.
     */
    public static void updatePreferences() {
        // Nothing to write: see the class comment.
    }
}
