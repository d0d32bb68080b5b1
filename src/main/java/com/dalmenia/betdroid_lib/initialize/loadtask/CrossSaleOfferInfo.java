package com.dalmenia.betdroid_lib.initialize.loadtask;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.pos.CrossSaleOfferData;

/**
 * Result of the periodic cross-sale offer load: the offer, or null when there is none.
 */
public class CrossSaleOfferInfo extends Info {

    private final CrossSaleOfferData mCrossSaleOffer;

    public CrossSaleOfferInfo(CrossSaleOfferData crossSaleOffer) {
        mCrossSaleOffer = crossSaleOffer;
    }

    public CrossSaleOfferData getCrossSaleOffer() {
        return mCrossSaleOffer;
    }

    /**
     * Whether an offer was loaded.
     */
    public boolean hasData() {
        return mCrossSaleOffer != null;
    }
}
