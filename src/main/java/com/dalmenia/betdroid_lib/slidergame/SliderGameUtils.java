package com.dalmenia.betdroid_lib.slidergame;

/**
 * Utility class for the slider games
 */
public final class SliderGameUtils {
}
