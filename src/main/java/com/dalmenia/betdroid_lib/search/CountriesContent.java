package com.dalmenia.betdroid_lib.search;

/** Bet-search content: the countries of the A-Z sports. */
public class CountriesContent extends AbstractContent {
}
