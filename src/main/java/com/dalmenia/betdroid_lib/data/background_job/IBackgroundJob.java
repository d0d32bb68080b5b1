package com.dalmenia.betdroid_lib.data.background_job;

import com.dalmenia.betdroid_lib.data.info.Info;

/**
 * A job that loads one {@link Info} when {@link #doUpdate()} runs, off the UI thread. After the
 * run either the info or the error is available.
 */
public interface IBackgroundJob {

    /**
     * Runs the load on the calling thread. Never throws; a failure is kept as the error.
     */
    void doUpdate();

    /**
     * The loaded info; null before a successful run.
     */
    Info getInfo();

    boolean hasError();

    /**
     * The failure of the last run; null when there was none.
     */
    Exception getErrorInfo();

    /**
     * System.nanoTime at which the current run was started.
     */
    long getOnExecuteNanoseconds();

    void setOnExecuteNanoseconds(long nanoseconds);
}
