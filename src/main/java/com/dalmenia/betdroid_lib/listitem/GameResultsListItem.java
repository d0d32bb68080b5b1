package com.dalmenia.betdroid_lib.listitem;

import android.content.Context;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ViewCache;

/**
 * The row of a market's (game's) results on an event page.
 */
public class GameResultsListItem {

    public static void generateViewsInStack(Context context, int count) {
        ViewCache.generateInStack(context, R.layout.list_item_game_results, count);
    }
}
