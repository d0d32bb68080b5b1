package com.dalmenia.betdroid_lib.search;

import android.text.format.Time;

import androidx.annotation.Nullable;

/**
 * A sports event as far as the start-time labels need it: when it starts and whether it is live.
 */
@SuppressWarnings("deprecation")
public class Event {

    @Nullable
    private Time mStartTime;
    private boolean mLive;

    public Event() {
    }

    @Nullable
    public Time getStartTime() {
        return mStartTime;
    }

    public void setStartTime(@Nullable Time startTime) {
        mStartTime = startTime;
    }

    public boolean isLive() {
        return mLive;
    }

    public void setLive(boolean live) {
        mLive = live;
    }
}
