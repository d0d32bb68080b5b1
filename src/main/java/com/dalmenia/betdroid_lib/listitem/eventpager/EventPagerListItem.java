package com.dalmenia.betdroid_lib.listitem.eventpager;

import android.content.Context;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ViewCache;

/**
 * The row of the lists that pages through events.
 */
public class EventPagerListItem {

    public static void generateViewsInStack(Context context, int count) {
        ViewCache.generateInStack(context, R.layout.list_item_event_pager, count);
    }
}
