package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * The rating prompt of the bingo home screen: the same events and gates as the casino one.
 */
public class BingoRateAppHandler extends CasinoRateAppHandler {

    public BingoRateAppHandler(HomeActivity homeActivity) {
        super(homeActivity);
    }
}
