package com.dalmenia.betdroid_lib.data.info;

/**
 * Base of the data a background job loads. It records when the load started and finished
 * (System.nanoTime values), which the cache uses to tell whether the data is still fresh, and
 * whether the cache found it expired.
 */
public abstract class Info {

    private volatile long updateTimeStart;
    private volatile long updateTimeEnd;
    private volatile boolean expired;

    /**
     * Records the load's start and end, both System.nanoTime values.
     */
    public void setUpdateTimes(long updateTimeStart, long updateTimeEnd) {
        this.updateTimeStart = updateTimeStart;
        this.updateTimeEnd = updateTimeEnd;
    }

    /**
     * System.nanoTime when the load started; 0 until set.
     */
    public long getUpdateTimeStart() {
        return updateTimeStart;
    }

    /**
     * System.nanoTime when the load finished; 0 until set.
     */
    public long getUpdateTimeEnd() {
        return updateTimeEnd;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
