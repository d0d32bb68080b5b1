package com.dalmenia.slidergamelib;

/**
 * Implemented by screens (fragments) that decide whether the slider game handle may be shown
 * while they are on screen.
 */
public interface SliderGameDisplayable {

    /**
     * @return <code>true</code> if the slider game may be shown over this screen.
     */
    boolean isShowSliderGame();
}
