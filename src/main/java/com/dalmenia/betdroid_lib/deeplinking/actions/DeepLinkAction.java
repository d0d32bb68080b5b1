package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.app.Activity;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * An action a deep link asks for. DeepLinkActionAsyncTask checks it with isValidActionUri, runs
 * doInBackground off the main thread, then runExternalDeeplink on the main thread.
 */
public interface DeepLinkAction {

    /**
     * True when the link carries everything the action needs.
     */
    boolean isValidActionUri();

    /**
     * Work done off the main thread before the action runs, e.g. loading data.
     */
    void doInBackground();

    /**
     * True when the action must wait for the first data preload to finish.
     */
    boolean waitConfigLoading();

    /**
     * Runs the action from the deep-link activity, usually by starting the home activity.
     */
    void runExternalDeeplink(Activity activity);

    /**
     * Runs the action inside an already shown home activity.
     */
    void runInternalDeeplink(HomeActivity activity);
}
