package com.dalmenia.betdroid_lib.ui.animation;

import android.view.animation.Interpolator;

/**
 * Starts slowly and speeds up along a quarter cosine wave: 1 - cos(t * PI / 2).
 */
public class HarmonicAccelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0 - Math.cos(input * Math.PI / 2.0));
    }
}
