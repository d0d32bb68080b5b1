package com.dalmenia.betdroid_lib.favourites;

/**
 * A sport in the user's favourites list, as posted to the POS favourites call.
 */
public class UFSportsListMember {
}
