package com.dalmenia.betdroid_lib.ui.animation;

import android.view.animation.Interpolator;

/**
 * Swings between positive and negative values with an amplitude that fades out: starts at 0,
 * peaks near 1 and -1 early on and settles back to 0 at the end.
 */
public class FadingOscillationsInterpolator implements Interpolator {

    /** Full swings (up and down) over the animation. */
    private static final int OSCILLATIONS = 2;

    @Override
    public float getInterpolation(float input) {
        double fade = (1.0 - input) * (1.0 - input);
        return (float) (Math.sin(input * OSCILLATIONS * 2.0 * Math.PI) * fade);
    }
}
