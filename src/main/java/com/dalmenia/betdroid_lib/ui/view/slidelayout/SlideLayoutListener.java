package com.dalmenia.betdroid_lib.ui.view.slidelayout;

/** Hears a SlideLayout collapse, expand and slide. */
public interface SlideLayoutListener {

    void onCollapse();

    void onExpand();

    /** The slidable content moved; progress runs from 0 (collapsed) to 1 (expanded). */
    void onSlide(float progress);
}
