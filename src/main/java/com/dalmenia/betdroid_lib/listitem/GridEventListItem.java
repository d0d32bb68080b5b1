package com.dalmenia.betdroid_lib.listitem;

import android.content.Context;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ViewCache;

/**
 * The event row of the grid lists (an event with its odds).
 */
public class GridEventListItem {

    public static void preCacheHolders(Context context, int count) {
        ViewCache.generateInStack(context, R.layout.list_item_grid_event, count);
    }
}
