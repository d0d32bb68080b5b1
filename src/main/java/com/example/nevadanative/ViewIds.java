package com.example.nevadanative;

import com.dalmenia.betdroid_lib.R;

/**
 * Holder for the view and navigation ids of the Nevada sample fragments (FirstFragment,
 * SecondFragment).
 */
public final class ViewIds {

    private ViewIds() {}

    public static final int navigateButton = R.id.navigateButton;
    public static final int button_second = R.id.button_second;
    public static final int navigateAction = R.id.navigateAction;
    public static final int drawerFragment = R.id.drawerFragment;
}
