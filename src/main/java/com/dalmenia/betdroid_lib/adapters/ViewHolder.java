package com.dalmenia.betdroid_lib.adapters;

import android.view.View;

/**
 * Base of the list rows' view holders: the row view whose children the holder keeps.
 */
public class ViewHolder {

    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
