package com.dalmenia.betdroid_lib.ui.view.cspinner;

import android.view.View;

/** Told when an entry of a CSpinner's drop-down list is picked, with the entry's view. */
public interface OnItemSelectListener {
    void onItemSelect(View view);
}
