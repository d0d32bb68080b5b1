package com.dalmenia.betdroid_lib.listitem;

/** The view types of the library's list rows; list adapters use the ordinal as the view type. */
public enum ListItemViewType {
    HEADER,
    HEADER_LOBBY,
    SIMPLE_ITEM,
    SPORT,
    SPORT_LIVE,
    LEAGUE,
    TOURNAMENT_LEAGUE,
    REGION,
    LIVE_REGIONS,
    FILTER,
    VIDEO,
    COUNTDOWN,
    QUICK_LINKS,
    SEARCH_HISTORY,
    TICKER_MESSAGE,
    EMPTY_BETSLIP,
    ITEMS_GROUP,
    CURRENT_TIME,
    LOGIN_DURATION
}
