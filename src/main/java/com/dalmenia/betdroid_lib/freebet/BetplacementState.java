package com.dalmenia.betdroid_lib.freebet;

/**
 * Progress of placing a bet with a freebet. No state (null) means no placement is running.
 */
public enum BetplacementState {
    STARTED,
    PENDING,
    COMPLETED
}
