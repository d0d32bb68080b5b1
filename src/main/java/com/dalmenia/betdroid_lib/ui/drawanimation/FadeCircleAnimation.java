/*
 * Draws a filled circle around a fixed point that shrinks and fades as progress advances, starting
 * large enough to cover the whole view. On each frame it derives the covering radius from the
 * current size, interpolates radius and alpha with the same accelerating interpolator, and clips
 * to the padded area before drawing.
 */
package com.dalmenia.betdroid_lib.ui.drawanimation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;

import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.ui.animation.HarmonicAccelerateInterpolator;

public class FadeCircleAnimation extends AbstractDrawAnimation {
    private static final int ALPHA_START_VALUE = 255;
    private static final int ALPHA_END_VALUE = 0;

    private final int circleColor;
    private final int centerPointX, centerPointY;
    private final Paint paint = new Paint();
    private final Interpolator interpolator;

    public FadeCircleAnimation(int circleColor, int circleCenterX, int circleCenterY) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        interpolator = new HarmonicAccelerateInterpolator();

        this.circleColor = circleColor;
        this.centerPointX = circleCenterX;
        this.centerPointY = circleCenterY;
    }

    @Override
    public void applyToCanvasInternal(Canvas canvas, int w, int h, float progress) {
        // The covering radius is the distance to the farthest corner: w=400, h=300 and centre
        // (100,100) give w2=300, h2=200 and sqrt(130000), truncated to 360.
        int w2 = Math.max(centerPointX, (w - centerPointX));
        int h2 = Math.max(centerPointY, (h - centerPointY));
        int maxRadius = (int) Math.sqrt(w2*w2 + h2*h2);

        int animationRadius = (int) BwinAnimationUtils.interpolate(maxRadius, 0, interpolator, progress);
        int animationAlpha = (int) BwinAnimationUtils.interpolate(ALPHA_START_VALUE, ALPHA_END_VALUE, interpolator, progress);

        paint.setColor(circleColor);
        // Alpha is set after the colour because setColor replaces the paint's alpha with the
        // colour's own.
        paint.setAlpha(animationAlpha);

        canvas.clipRect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        canvas.drawCircle(centerPointX, centerPointY, animationRadius, paint);
    }
}
