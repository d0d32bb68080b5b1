package com.dalmenia.betdroid_lib.data.info;

import com.dalmenia.betdroid_lib.search.LiveData;

import java.util.List;

/**
 * The live page's data: one LiveData page per sport, with the highlights and video pages.
 */
public class LiveInfo extends Info {

    private final List<LiveData> mLiveData;

    public LiveInfo(List<LiveData> liveData) {
        mLiveData = liveData;
    }

    public List<LiveData> getLiveData() {
        return mLiveData;
    }
}
