package com.dalmenia.betdroid_lib.ui.animation;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down along a quarter sine wave: sin(t * PI / 2).
 */
public class HarmonicDecelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI / 2.0);
    }
}
