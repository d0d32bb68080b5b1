package com.dalmenia.betdroid_lib.nativeNetwork.contest;

/**
 * The plays a contest pick can make on a game.
 */
public enum GamePlay {
    VSpread, HSpread, Over, Under, CorrectTotalScore
}
