/*
 * Runs a background job repeatedly on an interval until stopped. start posts or directly runs
 * performRequest. performRequest asks the subclass for a fresh job and runs it through an async
 * task at the configured priority. When the task completes, it schedules the next run through the
 * handler and reports through onFinish. onStart fires before each run, and onFinishBackground
 * fires inside doInBackground. isStarted guards against a double start, and stop removes the
 * pending post and cancels the current task.
 */
package com.dalmenia.betdroid_lib.data.loadtask;

import android.os.Handler;

import com.dalmenia.betdroid_lib.data.background_job.BackgroundJob;
import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.common_lib.AsyncTaskCoroutine;

public abstract class PeriodicalDataLoadTask<T extends Info> {
    private boolean isStarted;
    private boolean isCancelled;
    /**
     * Created with no looper argument, so it binds to the looper of the constructing thread; every
     * scheduled run is posted there.
     */
    private final Handler mHandler = new Handler();
    private BackgroundJob<T> mCurrentBackgroundJob;
    private AsyncTaskCoroutine<Void, T> mCurrentAsyncTask;
    private final Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {
            performRequest();
        }
    };
    private int taskPriority = Thread.NORM_PRIORITY;// default value is 5

    public PeriodicalDataLoadTask() {
    }

    public PeriodicalDataLoadTask(int taskPriority) {
        this.taskPriority = taskPriority;
    }

    /**
     * Unlike start(), this variant delays the first request by the given milliseconds. A call made
     * while already started is ignored.
     */
    public void start(long delay) {
        if (isStarted) {
            return;
        }

        isStarted = true;
        isCancelled = false;
        mHandler.postDelayed(mUpdateTask, delay);
    }

    public final void start() {
        if (isStarted) {
            return;
        }

        isStarted = true;
        isCancelled = false;
        mUpdateTask.run();
    }

    private void performRequest() {
        // Guards against a run that arrives after stop() has taken effect.
        if (isCancelled) {
            return;
        }

        mCurrentBackgroundJob = getBackgroundJob();
        mCurrentAsyncTask = new AsyncTaskCoroutine<Void, T>() {
            // Each run keeps its own job, so a later request cannot replace it mid-run.
            private final BackgroundJob<T> mCurrentBackgroundJob = PeriodicalDataLoadTask.this.mCurrentBackgroundJob;

            @Override
            public T doInBackground(Void... params) {
                Thread thread = Thread.currentThread();
                int initialThreadPriority = thread.getPriority();
                // The priority is changed only for this job and is restored in the finally block,
                // even if the job throws.
                thread.setPriority(taskPriority);

                Info info = null;
                try {
                    mCurrentBackgroundJob.setOnExecuteNanoseconds(System.nanoTime());
                    mCurrentBackgroundJob.doUpdate();
                    info = mCurrentBackgroundJob.getInfo();
                    // onFinishBackground sees the info before its update times are stamped.
                    onFinishBackground((T) info, mCurrentBackgroundJob.getRequestResult(), mCurrentBackgroundJob.getErrorInfo());

                    if (null != info) {
                        // Times are stamped here and again in onPostExecute, where the second call
                        // overwrites the end time with a later one.
                        info.setUpdateTimes(mCurrentBackgroundJob.getOnExecuteNanoseconds(), System.nanoTime());
                    }
                } finally {
                    thread.setPriority(initialThreadPriority);
                }

                return (T) info;
            }

            @Override
            public void onPostExecute(T info) {
                super.onPostExecute(info);

                if (!getStatus()) {
                    return;
                }

                // The next run is posted after the previous job completes, so the interval is
                // measured from the end of one run, not from its start.
                mHandler.postDelayed(mUpdateTask, getUpdateInterval());
                if (null != info) {
                    info.setUpdateTimes(mCurrentBackgroundJob.getOnExecuteNanoseconds(), System.nanoTime());
                }
                onFinish(info, mCurrentBackgroundJob.getRequestResult(), mCurrentBackgroundJob.getErrorInfo());
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                PeriodicalDataLoadTask.this.onStart();
            }
        }.execute();
    }

    /**
     * Restarts with an immediate request, dropping any pending post and cancelling the current
     * task.
     */
    public void forceUpdate() {
        stop();
        start();
    }

    public void stop() {
        if (!isStarted) {
            return;
        }

        isStarted = false;
        isCancelled = true;
        mHandler.removeCallbacks(mUpdateTask);
        if (mCurrentAsyncTask != null) {
            mCurrentAsyncTask.cancel(true);
            mCurrentAsyncTask = null;
        }
    }

    public abstract void onStart();

    public abstract BackgroundJob<T> getBackgroundJob();

    public void onFinishBackground(T info, RequestResult requestResult, Exception errorInfo) {
    }

    public abstract void onFinish(T info, RequestResult requestResult, Exception errorInfo);

    public abstract long getUpdateInterval();

    /**
     * Checks if task is already started.
     */
    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Outcome categories that a job reports alongside its info.
     */
    public enum RequestResult {
        SUCCESS_NETWORK,
        SUCCESS_CACHE,
        SERVICE_UNAVAILABLE,
        CONNECTION_ERROR,
        TECHNICAL_ERROR,
        NONE
    }
}
