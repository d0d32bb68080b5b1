package com.dalmenia.betdroid_lib.nativeNetwork.contest;

/**
 * Kinds of contest.
 */
public enum ContestType {
    Sports, Racing
}
