/*
 * Runs one load on a dedicated minimum-priority thread and reports back on the thread of the given
 * handler. The worker first posts onStartTask, then calls dataLoading, then posts a step that runs
 * onDataLoaded, onFinishTask and the app-wide preload listener. isStarted and isPerformed make the
 * task single-use: it starts at most once and is finished either by completing or by stopLoad.
 */
package com.dalmenia.betdroid_lib.data.loadtask;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.UTAppState;
import com.dalmenia.common_lib.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PreloadTask
    implements
    Runnable
{
    public interface PerformingTaskListener{
        void onStartTask();
        void onFinishTask();
    };
    private final PerformingTaskListener  mLoadListener;
    private final Thread                mOwnThread;
    private final Runnable              mPreTask;
    private final Runnable              mPostTask;
    private final Handler               mInitiatorHandler;
    private final AtomicBoolean         isPerformed;
    private final AtomicBoolean         isStarted;
    public PreloadTask(@NonNull Handler initiatorHandler, @NonNull PerformingTaskListener loadListener) {
        // The thread's target is this object, so the final run() below executes on that thread
        // once startLoad starts it.
        mOwnThread = new Thread(this, PreloadTask.class.getName());
        isPerformed = new AtomicBoolean(false);
        isStarted   = new AtomicBoolean(false);
        mLoadListener = loadListener;
        mInitiatorHandler = initiatorHandler;
        mPreTask = new Runnable() {
            @Override
            public void run() {
                mLoadListener.onStartTask();
            }
        };
        mPostTask = new Runnable() {
            @Override
            public void run() {
                onDataLoaded();
                mLoadListener.onFinishTask();
                UTAppState.getPreloadStateListener().onDataLoaded();
            }
        };
    }
    private void printLog(String msg) {
        Logger2.debug(PreloadTask.class.getName(), msg);
    }
    public abstract void dataLoading();
    public  abstract void onDataLoaded();
    @Override
    public final void run() {
        if (!mOwnThread.isInterrupted()) {
            mInitiatorHandler.post(mPreTask);
        }
        try {
            printLog("dataLoading started");
            dataLoading();
            printLog("dataLoading finished");
        } catch (Exception e) {
            printLog("exception occurred during dataLoading");
        }
        // Skipped when stopLoad has already marked the task performed, which keeps onFinishTask
        // from being reported twice.
        if (!mOwnThread.isInterrupted() && !isPerformed.get()) {
            mInitiatorHandler.post(mPostTask);
        }
        isPerformed.set(true);
        printLog("task finished");
    }
    public final boolean startLoad() {
        if (isPerformed.get()) {
            printLog("the task already performed");
            return false;
        } else if (isStarted.get()) {
            printLog(" the task already started");
            return false;
        } else {
            // Minimum priority lets the load yield to other threads.
            mOwnThread.setPriority(Thread.MIN_PRIORITY);
            mOwnThread.start();
            isStarted.set(true);
            printLog("start of the task");
            return true;
        }
    }
    public final boolean stopLoad() {
        if (!isStarted.get()) {
            printLog("task not started yet");
            return false;
        } else if (isPerformed.get()) {
            printLog("the task already performed");
            return false;
        } else {
            // Reports the finish at once on the calling thread, then marks the task performed so
            // the worker skips its post step, then interrupts the thread. dataLoading itself stops
            // early only if it reacts to the interrupt.
            if (!mOwnThread.isInterrupted()) {
                mLoadListener.onFinishTask();
                isPerformed.set(true);
                mOwnThread.interrupt();
                printLog("requested interruption of the task");
                return true;
            } else {
                printLog("the task already interrupted");
                return false;
            }
        }
    }
}
