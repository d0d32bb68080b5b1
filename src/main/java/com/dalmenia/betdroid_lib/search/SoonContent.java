package com.dalmenia.betdroid_lib.search;

/** Bet-search content: the events that start soon. */
public class SoonContent extends AbstractContent {
}
