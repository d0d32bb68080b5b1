package com.dalmenia.betdroid_lib.nativeNetwork.location;

/**
 * Outcome of a position-on-file check.
 */
public enum PositionOnFileRequiredResult {
    Success,
    Failed,
    TimedOut
}
