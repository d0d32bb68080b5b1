package com.dalmenia.betdroid_lib.carousel;

/**
 * Entries of the navigation carousel. The names are stored (in saved carousels and navigation
 * actions), so they must not change.
 */
public enum CarouselType {
    LOBBY,
    SPORTS,
    TOP_SPORT,
    LIVE,
    TODAY,
    TOURNAMENT,
    PROMOTIONS,
    CASINO,
    LIVE_CASINO,
    SLIDER_GAME,
    FAVOURITES,
    SEARCH,
    BETSLIP,
    /** The entry that switches the carousel into edit mode. */
    EDIT
}
