package com.dalmenia.betdroid_lib.listitem.eventpager;

import android.content.Context;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ViewCache;

/**
 * The pages of the event pager row, one event each.
 */
public class EventPagerAdapter {

    public static void generateViewsInStack(Context context, int count) {
        ViewCache.generateInStack(context, R.layout.event_pager_page, count);
    }
}
