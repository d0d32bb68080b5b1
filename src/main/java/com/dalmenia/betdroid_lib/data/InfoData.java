package com.dalmenia.betdroid_lib.data;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.data.background_job.IBackgroundJob;

/**
 * What a periodic update task needs for one kind of data: the kind, the job that loads it, the
 * delay before the first run and the pause between runs (both in milliseconds).
 */
public class InfoData {

    @NonNull
    private final InfoType mInfoType;
    @NonNull
    private final IBackgroundJob mBackgroundJob;
    private final long mStartDelay;
    private final long mUpdateInterval;

    public InfoData(@NonNull InfoType infoType, @NonNull IBackgroundJob backgroundJob, long startDelay, long updateInterval) {
        mInfoType = infoType;
        mBackgroundJob = backgroundJob;
        mStartDelay = startDelay;
        mUpdateInterval = updateInterval;
    }

    @NonNull
    public InfoType getInfoType() {
        return mInfoType;
    }

    @NonNull
    public IBackgroundJob getBackgroundJob() {
        return mBackgroundJob;
    }

    public long getStartDelay() {
        return mStartDelay;
    }

    public long getUpdateInterval() {
        return mUpdateInterval;
    }
}
