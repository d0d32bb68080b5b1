package com.dalmenia.betdroid_lib.carousel;

/**
 * Navigation carousel. While it is in edit mode the user rearranges its entries, and the screen
 * behind it must not react.
 */
public class CarouselController {

    /**
     * Told when the carousel enters and leaves edit mode.
     */
    public interface Listener {

        void onEditModeEnabled();

        void onEditModeDisabled();
    }
}
