package com.dalmenia.betdroid_lib.recyclerview;

/** What a row may ask of its adapter: to close or open all its expandable rows. */
public interface AdapterCallback {

    void collapseAllItems();

    void expandAllItems();
}
