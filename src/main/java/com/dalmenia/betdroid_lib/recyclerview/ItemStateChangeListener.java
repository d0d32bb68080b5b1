package com.dalmenia.betdroid_lib.recyclerview;

/** Told when the state of a row changes. */
interface ItemStateChangeListener {

    void onItemStateChanged();
}
