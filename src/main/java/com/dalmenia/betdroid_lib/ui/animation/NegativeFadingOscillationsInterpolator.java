package com.dalmenia.betdroid_lib.ui.animation;

import android.view.animation.Interpolator;

/**
 * Like FadingOscillationsInterpolator, but every swing goes to the negative side only: the value
 * dips below 0 and comes back a few times, each dip shallower, and is 0 at the start and end.
 */
public class NegativeFadingOscillationsInterpolator implements Interpolator {

    /** Dips below zero over the animation. */
    private static final int DIPS = 3;

    @Override
    public float getInterpolation(float input) {
        double fade = (1.0 - input) * (1.0 - input);
        return (float) (-Math.abs(Math.sin(input * DIPS * Math.PI)) * fade);
    }
}
