package com.dalmenia.betdroid_lib.search;

/** Bet-search content: live events. */
public class LiveContent extends AbstractContent {
}
