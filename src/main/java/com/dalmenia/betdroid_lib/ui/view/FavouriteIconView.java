package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row's favourite star (UserFavourites.setStarState binds it).
 */
public class FavouriteIconView extends FontIconTextView {

    public FavouriteIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
