package com.dalmenia.betdroid_lib.util;

import androidx.annotation.NonNull;

/**
 * Picks the icon-font glyph shown for a sport (in sport lists, live-alert notifications and
 * banners).
 */
public final class FontIconSelector {

    /**
     * Glyph of the icon font used for sports: the general notification icon, which the other
     * notifications of the app show as well. The icon font shipped with the app has no per-sport
     * glyph table, so every sport id gets this glyph.
     */
    public static final String DEFAULT_SPORT_CHAR = "\ue973";

    private FontIconSelector() {
    }

    /**
     * The glyph, as a one-character string for an icon font view, of the given sport.
     */
    @NonNull
    public static String getSportCharAsString(int sportId) {
        return DEFAULT_SPORT_CHAR;
    }
}
