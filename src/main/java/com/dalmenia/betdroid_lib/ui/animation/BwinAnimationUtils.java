package com.dalmenia.betdroid_lib.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * Shared interpolators and the fade helpers used for lock and overlay views.
 */
public final class BwinAnimationUtils {

    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

    /** Fade length in milliseconds when no duration is given. */
    private static final int DEFAULT_FADE_DURATION = 250;

    private BwinAnimationUtils() {
    }

    /**
     * Value between from and to for an animation progress in 0..1, shaped by the interpolator.
     * For example from 0 to 100 at progress 0.5 with a linear interpolator gives 50.
     */
    public static float interpolate(float from, float to, Interpolator interpolator, float progress) {
        float clamped = Math.max(0f, Math.min(1f, progress));
        return from + (to - from) * interpolator.getInterpolation(clamped);
    }

    /**
     * Makes the view visible and fades it in. A null view is ignored.
     */
    public static void toAppearView(Context context, @Nullable View view) {
        toAppearView(context, view, DEFAULT_FADE_DURATION, 0);
    }

    /**
     * Makes the view visible and fades it in over duration milliseconds, starting after
     * startDelay milliseconds. A null view is ignored.
     */
    public static void toAppearView(Context context, @Nullable View view, int duration, int startDelay) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // Starts from transparent unless the view is already showing, so a repeated call does
        // not blink.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
        }
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setStartDelay(startDelay)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .setListener(null)
                .start();
    }

    /**
     * Fades the view out and then sets it GONE, restoring full alpha for its next appearance. A
     * null or already hidden view is left as it is.
     */
    public static void toDisappearView(Context context, @Nullable final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate()
                .alpha(0f)
                .setDuration(DEFAULT_FADE_DURATION)
                .setStartDelay(0)
                .setInterpolator(ACCELERATE_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // A cancel means a new appear animation took over the view.
                        if (!cancelled) {
                            view.setVisibility(View.GONE);
                            view.setAlpha(1f);
                        }
                    }
                })
                .start();
    }
}
