package com.dalmenia.betdroid_lib.search;

/** Bet-search content: the top events. */
public class TopEventsContent extends AbstractContent {
}
