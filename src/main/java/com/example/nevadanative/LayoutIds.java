package com.example.nevadanative;

import com.dalmenia.betdroid_lib.R;

/**
 * Holder for the layouts of the Nevada sample fragments (FirstFragment, SecondFragment).
 */
public final class LayoutIds {

    private LayoutIds() {}

    public static final int fragmentFirst = R.layout.fragment_first;
    public static final int fragment_second = R.layout.fragment_second;
}
