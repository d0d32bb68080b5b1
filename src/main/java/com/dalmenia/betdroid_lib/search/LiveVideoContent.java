package com.dalmenia.betdroid_lib.search;

/** Bet-search content: the live events with a video stream. */
public class LiveVideoContent extends AbstractContent {
}
