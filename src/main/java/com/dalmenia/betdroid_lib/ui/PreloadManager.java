package com.dalmenia.betdroid_lib.ui;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.data.loadtask.PreloadTask;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * Runs the data preloading that precedes opening a screen, one task at a time, and locks the home
 * screen while it runs. It is the tasks' PerformingTaskListener; back (or pausing the activity)
 * stops a running task.
 */
public class PreloadManager implements PreloadTask.PerformingTaskListener {

    private final HomeActivity mActivity;
    private PreloadTask mCurrentTask;

    public PreloadManager(@NonNull HomeActivity activity) {
        mActivity = activity;
    }

    /**
     * Starts the task, first stopping the one still running. The task must have been created
     * with this manager as its listener.
     *
     * @return false if the task was already started or performed
     */
    public boolean startPreloadTask(@NonNull PreloadTask task) {
        stopPreloadTask();
        mCurrentTask = task;
        return task.startLoad();
    }

    /**
     * @return true if a running task was stopped, false when there was none
     */
    public boolean stopPreloadTask() {
        PreloadTask task = mCurrentTask;
        mCurrentTask = null;
        return task != null && task.stopLoad();
    }

    @Override
    public void onStartTask() {
        mActivity.showScreenLockView();
    }

    @Override
    public void onFinishTask() {
        mActivity.hideScreenLockView();
    }
}
