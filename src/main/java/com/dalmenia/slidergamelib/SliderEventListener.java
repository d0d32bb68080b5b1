package com.dalmenia.slidergamelib;

/**
 * Receives slider game events the hosting application has to act on.
 */
public interface SliderEventListener {

    /**
     * The user touched the slider game while no player with a screen name is logged in to it.
     */
    void onGameNotAccessible();
}
