package com.dalmenia.betdroid_lib.nativeNetwork.contest;

/**
 * Statuses of a standings pool.
 */
public enum ContestPoolStatus {
    Open, InProgress, Published, Official
}
