package com.dalmenia.betdroid_lib.listitem;

import android.content.Context;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ViewCache;

/**
 * The row of a market (game) of an event page.
 */
public class GameListItem {

    public static void generateViewsInStack(Context context, int count) {
        ViewCache.generateInStack(context, R.layout.list_item_game, count);
    }
}
