package com.dalmenia.betdroid_lib.util;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;

/** The flags of the sports regions: drawable flag_ID for region ID, the neutral flag where there is none. */
public final class RegionsHelper {

    private RegionsHelper() {
    }

    public static int regionIdToIconResourceId(int regionId) {
        BetdroidApplication app = BetdroidApplication.instance();
        int resId = app.getResources().getIdentifier("flag_" + regionId, "drawable", app.getPackageName());
        return resId != 0 ? resId : R.drawable.flag_default;
    }
}
