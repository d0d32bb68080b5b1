package com.dalmenia.slidergamelib;

/**
 * Tells the slider game host whether the slider games can be offered at the moment.
 */
public interface SliderGameAvailability {

    /**
     * @return <code>true</code> if the slider game may be shown.
     */
    boolean isAvailable();
}
