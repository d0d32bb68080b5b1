package com.dalmenia.betdroid_lib.content_description;

/** The kind of row or filter that opened a bet-search page. */
public enum BetSearchTypeClick {
    AZSpotrs,
    Sports,
    Leagues,
    TournamentLeagues,
    Live,
    LiveVideo,
    Today,
    FilterAZCountries,
    FilterLive,
    FilterLiveNow,
    FilterSoon,
    FilterToday,
    FilterTopEvents
}
