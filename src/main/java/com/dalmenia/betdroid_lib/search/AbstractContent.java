package com.dalmenia.betdroid_lib.search;

/** The content that a bet-search page lists; ContentDescMS2BetSearch carries one. */
public abstract class AbstractContent {
}
