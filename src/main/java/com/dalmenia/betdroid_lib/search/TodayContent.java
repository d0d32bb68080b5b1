package com.dalmenia.betdroid_lib.search;

/** Bet-search content: today's events. */
public class TodayContent extends AbstractContent {
}
