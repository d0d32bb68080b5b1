/*
 * Filter list entry that stores a sport id and a sport name and supplies a fixed icon glyph and a
 * click listener.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;

public class CouponsFilterListItem extends FilterListItem {
    private final int mSportId;
    private final String mSportName;

    public CouponsFilterListItem(int sportId, String sportName, int id) {
        // The label is read from the string_empty resource through the application singleton, so
        // that instance must exist before construction.
        super(BetdroidApplication.instance().getString(R.string.string_empty), 0, false);
        mSportId = sportId;
        mSportName = sportName;
    }

    @Override
    public String getIconString() {
        return "\uE924";
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }
}
