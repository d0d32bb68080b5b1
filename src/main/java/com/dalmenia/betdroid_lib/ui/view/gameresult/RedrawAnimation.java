package com.dalmenia.betdroid_lib.ui.view.gameresult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation which does nothing except that it redraws the given view over animation duration.
 */
class RedrawAnimation extends Animation {

    private final View view;

    /**
     * Repeats every 100ms with no end. It runs until the view calls clearAnimation.
     */
    public RedrawAnimation(View view) {
        this.view = view;
        final int defaultDuration = 100;
        setDuration(defaultDuration);
        setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        view.invalidate(0, 0, view.getWidth(), view.getHeight());
    }
}
