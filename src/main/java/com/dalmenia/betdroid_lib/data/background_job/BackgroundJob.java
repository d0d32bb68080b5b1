/*
 * Base for jobs that load one Info object off the UI thread. doUpdate runs requestData, passes the
 * result to preparingData, then waits out any running fragment animation. Any exception is stored
 * instead of thrown, and hasError, getErrorInfo and getRequestResult report it afterwards.
 */
package com.dalmenia.betdroid_lib.data.background_job;

import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;
import com.dalmenia.betdroid_lib.exceptions.HttpConnectionError;
import com.dalmenia.betdroid_lib.exceptions.TechnicalError;
import com.dalmenia.betdroid_lib.pos.ResponseError;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.common_lib.Logger2;

public abstract class BackgroundJob<T extends Info> implements IBackgroundJob {

    private static final String TAG = "BackgroundJob";

    protected T mInfo;

    protected Exception mException;

    /**
     * By default the given info is kept as is; subclasses override this to rebuild display data
     * from an info they already hold.
     */
    @Nullable
    public T generateData(T info) {
        return info;
    }

    @Override
    public Exception getErrorInfo() {
        return mException;
    }

    private long mOnExecuteNanoseconds;

    @Override
    public long getOnExecuteNanoseconds() {
        return mOnExecuteNanoseconds;
    }

    @Override
    public void setOnExecuteNanoseconds(long nanoseconds) {
        mOnExecuteNanoseconds = nanoseconds;
    }

    public void preparingData(T info) {
    }

    public abstract T requestData() throws Exception;

    @Override
    public boolean hasError() {
        return mException != null;
    }

    @Override
    public Info getInfo() {
        return mInfo;
    }

    @Override
    public void doUpdate() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // If requestData throws, mInfo keeps its earlier value (null on the first run). If
            // preparingData throws, mInfo holds the new value. Either way the exception goes to
            // mException.
            mInfo = requestData();
            Logger2.error(TAG, "VIDdoUpdate: ");
            preparingData(mInfo);

            // wait until the running fragment animation has finished
            if (ActivityHelper.isLockedUI()) {
                try {
                    // This is the animation time left. A start of 1000 ms, a duration of 300 and
                    // an uptime of 1100 ms give 200 ms of sleep, while zero or less means the
                    // animation has already ended.
                    long time = ActivityHelper.getStartFragmentAnimationTime() + UiHelper.FRAGMENT_ANIMATION_DURATION - SystemClock.uptimeMillis();
                    // Thread.interrupted also clears the interrupt flag, so a pending interrupt
                    // skips this wait once and is then gone.
                    if (time > 0 && !Thread.interrupted()) {
                        Thread.sleep(time);
                    }
                } catch (InterruptedException errorEx) {
                    Logger2.debug(getClass().getName(), errorEx.toString());
                }
            }

        } catch (Exception exception) {
            mException = exception;
            Logger2.logStackTrace(exception);
        }
    }

    /**
     * Classifies the stored exception. None is SUCCESS_NETWORK and an HttpConnectionError is
     * CONNECTION_ERROR. A ResponseError with status 503, or a TechnicalError, is
     * SERVICE_UNAVAILABLE. Anything else, such as a ResponseError with status 404, is
     * TECHNICAL_ERROR.
     */
    public PeriodicalDataLoadTask.RequestResult getRequestResult() {
        if (mException == null) {
            return PeriodicalDataLoadTask.RequestResult.SUCCESS_NETWORK;
        } else if (mException instanceof HttpConnectionError) {
            return PeriodicalDataLoadTask.RequestResult.CONNECTION_ERROR;
        } else if ((mException instanceof ResponseError) && ((ResponseError) mException).statusCode >= 500) {
            return PeriodicalDataLoadTask.RequestResult.SERVICE_UNAVAILABLE;
        } else if (mException instanceof TechnicalError) {
            return PeriodicalDataLoadTask.RequestResult.SERVICE_UNAVAILABLE;
        } else {
            return PeriodicalDataLoadTask.RequestResult.TECHNICAL_ERROR;
        }
    }

}
