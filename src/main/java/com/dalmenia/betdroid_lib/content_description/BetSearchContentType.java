package com.dalmenia.betdroid_lib.content_description;

/** What a bet-search page lists. */
public enum BetSearchContentType {
    AZSports,
    Live,
    LiveVideo,
    Soon,
    Today,
    TopEvents
}
