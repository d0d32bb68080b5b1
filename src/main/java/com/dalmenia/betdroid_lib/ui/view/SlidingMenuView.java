package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.slidingmenu.lib.SlidingMenu;

/**
 * The app menu of the home screen: a sliding menu whose width is a share of the screen width,
 * larger on phones than on tablets.
 */
public class SlidingMenuView extends SlidingMenu {

    /** Share of the screen width the menu takes on phones. */
    private static final int PHONE_BEHIND_WIDTH_PERCENT = 80;
    /** Share on screens at least 600dp wide. */
    private static final int TABLET_BEHIND_WIDTH_PERCENT = 40;
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    public SlidingMenuView(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets the menu width from the current screen width and the percentage for this kind of
     * device. For example a 1080 px wide phone gets an 864 px menu.
     */
    public void setBehindWidthInPercents() {
        Configuration configuration = getResources().getConfiguration();
        int percent = configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP
                ? TABLET_BEHIND_WIDTH_PERCENT : PHONE_BEHIND_WIDTH_PERCENT;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setBehindWidth(metrics.widthPixels * percent / 100);
    }
}
