package com.dalmenia.betdroid_lib.initialize.loadtask;

import com.dalmenia.betdroid_lib.pos.CrossSaleOfferData;

/**
 * Receives the cross-sale offer of each periodic fetch (see PeriodicalUpdateTaskHelper).
 */
public interface CrossSaleOfferObtainListener {

    /**
     * @param crossSaleOfferData the offer, or null when there is none
     */
    void onDataLoaded(CrossSaleOfferData crossSaleOfferData);
}
