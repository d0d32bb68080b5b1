package com.dalmenia.betdroid_lib.ui.view.cspinner;

/**
 * An entry of a CSpinner's adapter; it knows its index in the adapter's list, which the adapter
 * sets when it hands out the entry.
 */
public class BaseItem {

    private int realIndex;

    public int getRealIndex() {
        return realIndex;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }
}
