/*
 * Lets callers start a preload on a background thread and learn when it ends through a local
 * broadcast. startPreloadFirstData clears the preload flag and starts a worker thread. The worker
 * posts back to the main looper, which clears the flag again and sends the FIRST_DATA_PRELOADED
 * action to receivers registered through this class.
 */
package com.dalmenia.betdroid_lib.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DataPreloader {

    private static final String FIRST_DATA_PRELOADED = "first_data_preloaded";
    /**
     * Guards creation of the single instance, so concurrent first calls to getInstance share one
     * object.
     */
    private static final Object mLock = new Object();
    private static DataPreloader mInstance;
    private final Context context;
    private boolean mIsPreloadData = true;

    private DataPreloader(Context appContext) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.context = appContext.getApplicationContext();
    }

    public static DataPreloader getInstance(Context appContext) {
        synchronized (mLock) {
            if (null == mInstance) {
                mInstance = new DataPreloader(appContext.getApplicationContext());
            }
            return mInstance;
        }
    }

    public boolean isPreloadData() {
        return mIsPreloadData;
    }

    public void startPreloadFirstData() {

        mIsPreloadData = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.nanoTime();

                start = System.nanoTime() - start;

                // Posting to the main looper makes the flag change and the broadcast happen on the
                // UI thread, which is where LocalBroadcastManager calls its receivers.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mIsPreloadData = false;
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FIRST_DATA_PRELOADED));
                    }
                });
            }
        }).start();

    }

    public void registerReceiverFirstDataPreloaded(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(FIRST_DATA_PRELOADED));
    }

    public void unregisterReceiverDataPreloaded(@NonNull BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
