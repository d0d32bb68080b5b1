package com.dalmenia.betdroid_lib.data;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;

/** Hears a data adapter start and end loading its data. */
public interface IBwinDataLoadListener {

    void onStartContentLoad();

    /** The load ended: the data (null when the adapter holds it already) and how it was had. */
    void onEndContentLoad(Info info, PeriodicalDataLoadTask.RequestResult requestResult);
}
