package com.dalmenia.betdroid_lib.freebet;

/**
 * Told on the main thread whenever the freebets or their states in FreebetStorage change.
 */
public interface FreebetStorageChangeListener {

    void onFreebetStorageChange();
}
