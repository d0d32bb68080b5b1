package com.dalmenia.betdroid_lib.initialize.loadtask;

import com.dalmenia.betdroid_lib.pos.PosData;

/**
 * Receives the post-login POS data of each periodic fetch (see PeriodicalUpdateTaskHelper).
 */
public interface PostLoginPosDataObtainListener {

    /**
     * @param data the loaded data, or null when the fetch failed
     */
    void onDataLoaded(PosData data);
}
