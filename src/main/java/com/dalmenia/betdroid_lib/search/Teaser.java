package com.dalmenia.betdroid_lib.search;

/**
 * A teaser of the lobby page, as the POS lobby-teaser call gives it.
 */
public class Teaser {
}
