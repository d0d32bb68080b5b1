package com.dalmenia.betdroid_lib.carousel.view;

/**
 * A carousel tile's icon: a font glyph whose colour follows the tile's active state.
 */
public interface Icon {

    void setIconCode(String iconCode);

    void setTextColor(int color);
}
