/*
 * Runs repeated background fetches for each InfoType and hands the results to the application and
 * to registered listeners. A shared helper, normally reached through getInstance, builds
 * FetchInfoTask runnables. Each run calls the background job's doUpdate and then onFinishLoad.
 * ScheduledDataExecutor schedules these tasks on a five-thread pool keyed by InfoType, while
 * forceUpdateTask runs one task once on a new thread. Completion hooks post results to the
 * application handler, which stores the cross-sale offer and calls listener onDataLoaded. Start,
 * stop and isActive calls must name the same InfoType, because the executor tracks schedules only
 * by type.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.AppState;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.data.InfoData;
import com.dalmenia.betdroid_lib.data.InfoDataFactory;
import com.dalmenia.betdroid_lib.data.InfoType;
import com.dalmenia.betdroid_lib.data.background_job.IBackgroundJob;
import com.dalmenia.betdroid_lib.pos.CrossSaleOfferData;
import com.dalmenia.betdroid_lib.pos.PosData;
import com.dalmenia.betdroid_lib.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PeriodicalUpdateTaskHelper {

    /**
     * Bound to the main looper and static so the static nested FetchInfoTask can post to it; each
     * constructor call replaces it with a new main-looper handler.
     */
    protected static Handler sUIThreadHandler;
    protected BetdroidApplication mApplication;
    protected Context mContext;
    /**
     * Copy-on-write lists, so the notify loops iterate a snapshot and adding or removing a
     * listener from another thread or inside a callback cannot break a loop; a listener removed
     * after a loop began still gets the callback already posted for it.
     */
    protected List<CrossSaleOfferObtainListener> mCrossSaleOfferListeners;
    protected List<PostLoginPosDataObtainListener> mPostLoginPosDataListeners;

    private final ScheduledDataExecutor dataExecutor;

    private static volatile PeriodicalUpdateTaskHelper instance;

    public PeriodicalUpdateTaskHelper() {
        mCrossSaleOfferListeners = new CopyOnWriteArrayList<CrossSaleOfferObtainListener>();
        mPostLoginPosDataListeners = new CopyOnWriteArrayList<PostLoginPosDataObtainListener>();
        mApplication = BetdroidApplication.instance();
        mContext = mApplication.getApplicationContext();
        sUIThreadHandler = new Handler(mContext.getMainLooper());
        dataExecutor = new ScheduledDataExecutor();
    }

    public static void dispatchPostLoginPosData(PeriodicalUpdateTaskHelper helper, PosData posData) {
        helper.notifyPostLoginPosDataListeners(posData);
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock. The constructor is public, so separate instances with their own executor
     * can exist beside this one.
     */
    public static PeriodicalUpdateTaskHelper getInstance() {
        if (instance == null) {
            synchronized (PeriodicalUpdateTaskHelper.class) {
                if (instance == null) {
                    instance = new PeriodicalUpdateTaskHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Posts one callback per listener to the application handler, so onDataLoaded runs on that
     * handler's thread rather than the fetching thread; null means no data or a stopped task.
     */
    private void notifyPostLoginPosDataListeners(final PosData posData) {
        for (final PostLoginPosDataObtainListener l : mPostLoginPosDataListeners) {
            mApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    l.onDataLoaded(posData);
                }
            });
        }
    }

    public void addCrossSaleOfferObtainListener(CrossSaleOfferObtainListener crossSaleOfferObtainListener) {
        mCrossSaleOfferListeners.add(crossSaleOfferObtainListener);
    }

    public void addPostLoginPosDataObtainListener(PostLoginPosDataObtainListener listener) {
        mPostLoginPosDataListeners.add(listener);
    }

    public void forceUpdatePostLoginPosDataTask() {
        forceUpdateTask(InfoType.post_login_pos_data, getPeriodicalPostLoginPosDataUpdateTask());
    }

    /**
     * One-shot fetch outside the schedule: a fresh background job from a new InfoData is attached
     * to the given task, which runs on its own max-priority thread. The active-activity gate in
     * run still applies. Any periodic schedule for the type is left untouched.
     */
    public void forceUpdateTask(InfoType searchType, @NonNull FetchInfoTask fetchInfoTask) {
        IBackgroundJob searchTask = InfoDataFactory.newInstance(searchType).getBackgroundJob();
        fetchInfoTask.setSearchTask(searchTask);
        Thread fetchInfoThread = new Thread(fetchInfoTask);
        fetchInfoThread.setPriority(Thread.MAX_PRIORITY);
        fetchInfoThread.start();
    }

    public FetchInfoTask getPeriodicalCrossSaleOfferUpdateTask() {
        return new FetchInfoTask() {
            @Override
            public void onFinishLoad() {
                // offer stays null unless the job has no error, returned non-null
                // CrossSaleOfferInfo, and that info has data; the null is still delivered, which
                // clears the stored offer and tells listeners.
                CrossSaleOfferData offer = null;
                CrossSaleOfferInfo info;
                if (!getBackgroundJob().hasError()
                        && (info = (CrossSaleOfferInfo) getBackgroundJob().getInfo()) != null && info.hasData()) {
                    offer = info.getCrossSaleOffer();
                }
                final CrossSaleOfferData finalData = offer;
                // Posted before the listener callbacks, so on this handler the stored offer is
                // updated before any listener runs.
                mApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mApplication.setCrossSaleOfferData(finalData);
                    }
                });

                notifyCrossSaleOfferListeners(offer);
            }
        };
    }

    public FetchInfoTask getPeriodicalPostLoginPosDataUpdateTask() {
        return new FetchInfoTask() {
            @Override
            public void onFinishLoad() {
                // Without an error the info is cast and passed on even when it is null; with an
                // error listeners get null.
                if (!getBackgroundJob().hasError()) {
                    PosData posData = (PosData) getBackgroundJob().getInfo();
                    dispatchPostLoginPosData(PeriodicalUpdateTaskHelper.this, posData);
                } else {
                    dispatchPostLoginPosData(PeriodicalUpdateTaskHelper.this, null);
                }
            }
        };
    }

    public boolean isCrossSaleOfferUpdateTaskActive() {
        // The new InfoData only supplies the type key that the executor looks up.
        InfoData infoData = InfoDataFactory.newInstance(InfoType.cross_sale_offer);
        return dataExecutor.isActive(infoData);
    }

    public boolean isPeriodicalUpdateTaskActive(InfoType infoType) {
        return dataExecutor.isActive(InfoDataFactory.newInstance(infoType));
    }

    public boolean isPostLoginPosDataUpdateTaskActive() {
        return isPeriodicalUpdateTaskActive(InfoType.post_login_pos_data);
    }

    public void notifyCrossSaleOfferListeners(final CrossSaleOfferData offer) {
        for (final CrossSaleOfferObtainListener l : mCrossSaleOfferListeners) {
            mApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    l.onDataLoaded(offer);
                }
            });
        }
    }

    public void removeCrossSaleOfferObtainListener(CrossSaleOfferObtainListener crossSaleOfferObtainListener) {
        mCrossSaleOfferListeners.remove(crossSaleOfferObtainListener);
    }

    public void removePostLoginPosDataObtainListener(PostLoginPosDataObtainListener listener) {
        mPostLoginPosDataListeners.remove(listener);
    }

    public void startPeriodicalCrossSaleOfferUpdateTask() {
        InfoData infoData = InfoDataFactory.newInstance(InfoType.cross_sale_offer);
        dataExecutor.start(infoData, getPeriodicalCrossSaleOfferUpdateTask());
    }

    public void startPeriodicalPostLoginPosDataUpdateTask() {
        startPeriodicalUpdateTask(InfoType.post_login_pos_data, getPeriodicalPostLoginPosDataUpdateTask());
    }

    public void startPeriodicalUpdateTask(InfoType infoType, FetchInfoTask fetchInfoTask) {
        dataExecutor.start(InfoDataFactory.newInstance(infoType), fetchInfoTask);
    }

    /**
     * Cancels the schedule, then clears the stored offer and tells listeners null, the same
     * outcome as a fetch with no data.
     */
    public void stopPeriodicalCrossSaleOfferUpdateTask() {
        InfoData infoData = InfoDataFactory.newInstance(InfoType.cross_sale_offer);
        dataExecutor.stop(infoData);
        mApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mApplication.setCrossSaleOfferData(null);
            }
        });
        notifyCrossSaleOfferListeners(null);
    }

    /**
     * Unlike the cross-sale stop, this only notifies listeners; no application state is cleared.
     */
    public void stopPeriodicalPostLoginPosDataUpdateTask() {
        stopPeriodicalUpdateTask(InfoType.post_login_pos_data);
        notifyPostLoginPosDataListeners(null);
    }

    public void stopPeriodicalUpdateTask(InfoType infoType) {
        dataExecutor.stop(InfoDataFactory.newInstance(infoType));
    }

    /**
     * Runnable that is scheduled repeatedly or run once; searchTask must be set before run, which
     * both start and forceUpdateTask do. Subclasses override onFinishLoad on the fetch thread, or
     * onFinishLoadUIThread on the main thread through the default onFinishLoad.
     */
    static public class FetchInfoTask implements Runnable {
        private IBackgroundJob searchTask;

        public IBackgroundJob getBackgroundJob() {
            return searchTask;
        }

        public void onFinishLoad() {
            // Hops to the main thread and calls onFinishLoadUIThread only when the job has no
            // error and non-null info.
            sUIThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!getSearchTask(FetchInfoTask.this).hasError() && (getSearchTask(FetchInfoTask.this).getInfo() != null)) {
                        onFinishLoadUIThread();
                    }
                }
            });
        }

        public void onFinishLoadUIThread() {
            // Do nothing
        }

        public void onPreStartLoad() {
            // Do nothing
        }

        @Override
        public void run() {
            // Skips the whole cycle, hooks included, while no activity is active; the schedule
            // keeps going and checks again after the next interval.
            if (AppState.appHasActiveActivity.get()) {
                onPreStartLoad();
                // An exception thrown from this run ends a fixed-delay schedule, after which
                // isActive reports false for the type.
                searchTask.doUpdate();
                onFinishLoad();
            }
        }

        public void setSearchTask(IBackgroundJob searchTask) {
            this.searchTask = searchTask;
        }

        public static IBackgroundJob getSearchTask(FetchInfoTask fetchInfoTask) {
            return fetchInfoTask.searchTask;
        }
    }

    /**
     * Keeps one ThreadsInfo per InfoType in a plain HashMap; the five-thread pool lets up to five
     * fetches run at the same time.
     */
    public static class ScheduledDataExecutor {

        /**
         * Pairs a schedule's future with its runnable so reset can cancel it and reschedule the
         * same task.
         */
        public class ThreadsInfo {

            public ThreadsInfo(ScheduledFuture<?> future, Runnable runnable) {
                this.future = future;
                this.runnable = runnable;
            }

            ScheduledFuture<?> future;
            Runnable runnable;
        }

        private final static String TAG = "ScheduledDataExecutor ";
        private final static int POOL_SIZE = 5;
        private final ScheduledExecutorService executor;
        private final Map<InfoType, ThreadsInfo> threadsInfo;

        public ScheduledDataExecutor() {
            threadsInfo = new HashMap<>();
            executor = Executors.newScheduledThreadPool(POOL_SIZE);
        }

        public void start(InfoData infoData) {
            Logger.i(Logger.Type.Initialization, TAG + "start() " + infoData.getInfoType());
            start(infoData, new FetchInfoTask());
        }

        public void start(InfoData infoData, FetchInfoTask fetchInfoTask) {
            Logger.i(Logger.Type.Initialization, TAG + "start " + infoData.getInfoType());
            InfoType infoType = infoData.getInfoType();
            fetchInfoTask.setSearchTask(infoData.getBackgroundJob());
            // The first run comes after getStartDelay ms, and each later run comes
            // getUpdateInterval ms after the previous one ends. For example, 1000 and 60000 give a
            // fetch at 1 s, then another 60 s after each fetch finishes.
            ScheduledFuture<?> _future = executor.scheduleWithFixedDelay(fetchInfoTask, infoData.getStartDelay(), infoData.getUpdateInterval(), TimeUnit.MILLISECONDS);
            // Replaces any earlier entry for this type, so stop, reset and isActive see only the
            // latest schedule.
            threadsInfo.put(infoType, new ThreadsInfo(_future, fetchInfoTask));
        }

        public boolean isActive(@NonNull InfoData infoData){
            ThreadsInfo fetchInfoTask = threadsInfo.get(infoData.getInfoType());
            // False when the type was never started, was stopped (a cancelled future counts as
            // done), or was ended by an exception in a run.
            return fetchInfoTask != null && !fetchInfoTask.future.isDone() && !fetchInfoTask.future.isCancelled();

        }

        /**
         * Only reschedules when cancel succeeds, so stopped or finished types stay stopped. The
         * new schedule runs at once, then repeats with updateInterval between runs. cancel(true)
         * interrupts a fetch in progress.
         */
        public void reset(InfoData infoData) {
            Logger.i(Logger.Type.Initialization, TAG + "reset() " + infoData.getInfoType());
            ThreadsInfo running = threadsInfo.get(infoData.getInfoType());
            if (running != null && running.future.cancel(true)) {
                // Reuses the stored task and its background job; the new future goes into the same
                // entry, so isActive and stop follow it.
                running.future = executor.scheduleWithFixedDelay(running.runnable, 0L,
                        infoData.getUpdateInterval(),
                        TimeUnit.MILLISECONDS);
            }
        }

        /**
         * After shutdown the pool accepts no new schedules, so a later start throws
         * RejectedExecutionException, and by default existing periodic tasks are cancelled; map
         * entries are not cleared.
         */
        public void shutdown() {
            Logger.i(Logger.Type.Initialization, TAG + "shutdown()");
            executor.shutdown();
        }

        /**
         * Types that were never started are ignored. The entry stays in the map, and isActive
         * turns false because a cancelled future is done.
         */
        public void stop(InfoData infoData) {
            Logger.i(Logger.Type.Initialization, TAG + "stop() " + infoData.getInfoType());
            ThreadsInfo running = threadsInfo.get(infoData.getInfoType());
            if (running != null) {
                running.future.cancel(true);
            }
        }
    }
}
