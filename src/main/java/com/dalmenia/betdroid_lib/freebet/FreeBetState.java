package com.dalmenia.betdroid_lib.freebet;

/**
 * Selection state of a freebet in the bet slip.
 */
public enum FreeBetState {
    DEFAULT,
    SELECTED
}
