package com.dalmenia.betdroid_lib.ui.view.slidelayout;

/** A view that SlideLayout darkens while its slidable content covers it (see ViewTintHelper). */
public interface TintableView {

    /** From 0 (no tint) to 1 (full tint). */
    void setTintIntensity(float intensity);
}
