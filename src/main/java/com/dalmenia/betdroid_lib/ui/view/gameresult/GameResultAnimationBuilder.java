package com.dalmenia.betdroid_lib.ui.view.gameresult;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.dalmenia.betdroid_lib.ui.drawanimation.CompositeDrawAnimation;
import com.dalmenia.betdroid_lib.ui.drawanimation.DrawAnimation;
import com.dalmenia.betdroid_lib.ui.drawanimation.FadeCircleAnimation;
import com.dalmenia.betdroid_lib.ui.drawanimation.OscillateShapeAnimation;
import com.dalmenia.betdroid_lib.ui.drawanimation.RippleCircleAnimation;

/**
 * Builds the animations a game result view plays when it is selected (check) or deselected
 * (uncheck). Offsets are the insets, in pixels, of the painted area within the view; the point is
 * where the finger touched.
 */
final class GameResultAnimationBuilder {

    /** How much lighter than the fill colour the ripple over it is. */
    private static final float RIPPLE_LIGHTEN = 0.35f;

    /** Duration of the uncheck fade, in milliseconds. */
    private static final long UNCHECK_DURATION = 300;

    private GameResultAnimationBuilder() {
    }

    /**
     * The result area fills with the colour while its top edge wobbles (up and down, or only
     * inwards for CONCAVITY_ONLY) and settles flat; a lighter ripple spreads from the touch
     * point over it and shrinks away. The durations are the system's long and medium animation
     * times.
     */
    @NonNull
    static DrawAnimation buildCheckAnimation(@NonNull Context context, int amplitude,
                                             int topOffset, int bottomOffset, int leftOffset,
                                             int rightOffset, int color, int pointX, int pointY,
                                             @NonNull AnimationType type) {
        OscillateShapeAnimation shape = new OscillateShapeAnimation(color, Color.TRANSPARENT,
                amplitude, type == AnimationType.CONVEXITY_AND_CONCAVITY);
        shape.setPadding(leftOffset, topOffset, rightOffset, bottomOffset);
        shape.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime));

        RippleCircleAnimation ripple = new RippleCircleAnimation(
                ColorUtils.blendARGB(color, Color.WHITE, RIPPLE_LIGHTEN), 0, pointX, pointY);
        ripple.setPadding(leftOffset, topOffset, rightOffset, bottomOffset);
        ripple.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

        // The ripple is drawn last, over the shape.
        return new CompositeDrawAnimation(new DrawAnimation[]{shape, ripple});
    }

    /**
     * A circle of the colour that covers the result area shrinks into the touch point while
     * fading out.
     */
    @NonNull
    static DrawAnimation buildUncheckAnimation(int color, int topOffset, int bottomOffset,
                                               int leftOffset, int rightOffset, int pointX,
                                               int pointY) {
        FadeCircleAnimation fade = new FadeCircleAnimation(color, pointX, pointY);
        fade.setPadding(leftOffset, topOffset, rightOffset, bottomOffset);
        fade.setDuration(UNCHECK_DURATION);
        return fade;
    }
}
