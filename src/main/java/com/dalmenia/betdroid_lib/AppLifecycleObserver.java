package com.dalmenia.betdroid_lib;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalmenia.kibana.model.KibanaEventTracker;

/**
 * To observe the lifecycle of the entire app and do something when the app enters
 * the background or foreground
 */
public class AppLifecycleObserver implements DefaultLifecycleObserver {

    public static final String TAG = "com.dalmenia.betdroid_lib.AppLifecycleObserver";

    /**
     * Holds no state. Each callback only forwards the transition to the KibanaEventTracker
     * singleton.
     */
    public AppLifecycleObserver() {
    }

    /**
     * Called when application comes to foreground.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        KibanaEventTracker.getInstance().logAppForegroundState();
    }

    /**
     * Called when application comes to background.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        KibanaEventTracker.getInstance().logAppBackgroundState();
    }
}
