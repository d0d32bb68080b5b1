package com.dalmenia.betdroid_lib.carousel.view;

import android.content.Context;

/**
 * Icon of the today entry.
 */
public class TodayIconView extends IconView {

    public TodayIconView(Context context) {
        super(context);
    }
}
