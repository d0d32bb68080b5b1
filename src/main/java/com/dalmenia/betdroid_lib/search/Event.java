package com.dalmenia.betdroid_lib.search;

import android.text.format.Time;

import androidx.annotation.Nullable;

/**
 * A sports event as far as the start-time labels and the event page need it: its id, when it starts
 * and whether it is live.
 */
@SuppressWarnings("deprecation")
public class Event {

    @Nullable
    private String mId;
    @Nullable
    private Time mStartTime;
    private boolean mLive;

    public Event() {
    }

    /** The event's global id in the bet search. */
    @Nullable
    public String getId() {
        return mId;
    }

    public void setId(@Nullable String id) {
        mId = id;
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
