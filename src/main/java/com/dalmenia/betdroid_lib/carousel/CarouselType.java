package com.dalmenia.betdroid_lib.carousel;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.util.FontIconSelector;

/**
 * Entries of the navigation carousel. The names are stored (in saved carousels and navigation
 * actions), so they must not change.
 */
public enum CarouselType {
    LOBBY(R.string.carousel_lobby),
    SPORTS(R.string.carousel_sports),
    TOP_SPORT(R.string.carousel_top_sport),
    LIVE(R.string.carousel_live),
    TODAY(R.string.carousel_today),
    TOURNAMENT(R.string.carousel_tournament),
    PROMOTIONS(R.string.carousel_promotions),
    CASINO(R.string.carousel_casino),
    LIVE_CASINO(R.string.carousel_live_casino),
    SLIDER_GAME(R.string.carousel_slider_game),
    FAVOURITES(R.string.carousel_favourites),
    SEARCH(R.string.carousel_search),
    BETSLIP(R.string.carousel_betslip),
    /** The entry that switches the carousel into edit mode. */
    EDIT(R.string.carousel_edit);

    /** The entry's label (a string resource). */
    public final int mNameID;

    CarouselType(int nameID) {
        mNameID = nameID;
    }

    /** The entry's font icon; every entry shows the placeholder glyph. */
    public String getIconCode() {
        return FontIconSelector.DEFAULT_SPORT_CHAR;
    }
}
