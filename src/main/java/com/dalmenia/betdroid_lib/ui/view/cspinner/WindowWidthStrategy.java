package com.dalmenia.betdroid_lib.ui.view.cspinner;

/** The width of a CSpinner's drop-down list: the spinner's width, or its content's. */
public enum WindowWidthStrategy {
    likeParent,
    wrapContent
}
