package com.dalmenia.betdroid_lib.ui;

/**
 * Something whose shown data can be reloaded on demand and whose periodic reloading can be
 * stopped, such as an activity or a content fragment.
 */
public interface Refreshable {

    /**
     * Reloads the shown data.
     */
    void refresh();

    /**
     * Stops any reloading that is running or scheduled.
     */
    void stopRefresh();
}
