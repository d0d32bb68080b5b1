package com.dalmenia.betdroid_lib.slidergame;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.slidergamelib.SliderGameScrollListener;

/**
 * Remembers that the player has opened the slider game, so the slider promotion is no longer
 * offered (see SliderPromotion).
 */
public class SliderScrollListener implements SliderGameScrollListener {

    @Override
    public void onSliderClosed() {
        // closing changes nothing the application keeps
    }

    @Override
    public void onSliderOpened(boolean withHandler) {
        Prefs.setUserHadTriedOpenSliderGame(BetdroidApplication.instance(), true);
    }

    @Override
    public void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels) {
        // only an opened game is remembered
    }

    @Override
    public void onSliderStartScrolling() {
        // only an opened game is remembered
    }
}
