package com.dalmenia.betdroid_lib.ui.view.cspinner;

/** Told when a CSpinner's adapter data changes. */
public interface OnDataChangeListener {
    void onDataChange();
}
