package com.dalmenia.betdroid_lib.carousel.view;

import android.content.Context;

/**
 * Icon of the tournament entry.
 */
public class TournamentIconView extends IconView {

    public TournamentIconView(Context context) {
        super(context);
    }
}
