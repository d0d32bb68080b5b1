package com.dalmenia.betdroid_lib.pos.bonuses;

import android.content.Context;

/**
 * The user's bonuses, shown on the portal's bonuses page. Holds the application context.
 */
public class MyBonuses {

    private final Context context;

    public MyBonuses(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
