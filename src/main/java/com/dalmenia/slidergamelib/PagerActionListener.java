package com.dalmenia.slidergamelib;

/**
 * Receives user actions on the slider pager that the pager itself cannot handle.
 */
public interface PagerActionListener {

    /**
     * The user touched the game while it is not accessible, because no player with a screen name
     * is logged in to the slider games.
     */
    void onMissingScreenName();
}
