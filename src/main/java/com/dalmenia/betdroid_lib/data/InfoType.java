package com.dalmenia.betdroid_lib.data;

/**
 * Kinds of data the app loads. Periodic update tasks are tracked per kind, and cached data is
 * kept under its kind.
 */
public enum InfoType {
    /** The cross-sale offer shown in the app menu. */
    cross_sale_offer,
    /** POS data of the logged-in user (such as the balance), refreshed while logged in. */
    post_login_pos_data,
    /** Content of the lobby page. */
    lobby,
    /** Bet search results: sports, leagues and event lists. */
    bet_search,
    /** Details of one event. */
    event,
    /** The user's favourites. */
    favourites,
    /** Web portal pages such as casino and promotions. */
    portal,
    /** Search page results. */
    search,
    /** The bet slip. */
    bet_slip
}
