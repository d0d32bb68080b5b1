/*
 * Draws a filled circle in two halves of the progress range. In the first half it grows from a
 * given point while fading in, up to the distance of that point's farthest corner. In the second
 * half it is fully opaque, moves its centre to the middle of the view and shrinks from the half
 * diagonal to a fixed end radius.
 */
package com.dalmenia.betdroid_lib.ui.drawanimation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;

import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.ui.animation.HarmonicAccelerateInterpolator;
import com.dalmenia.betdroid_lib.ui.animation.HarmonicDecelerateInterpolator;

public class RippleCircleAnimation extends AbstractDrawAnimation {
    private static final int ALPHA_START_VALUE = 0;
    private static final int ALPHA_END_VALUE = 255;

    private final int circleColor;
    private final int circleEndRadius;
    private final int centerPointX, centerPointY;
    private final Paint paint = new Paint();
    private final Interpolator step1Interpolator = new HarmonicDecelerateInterpolator(),
            step2Interpolator = new HarmonicAccelerateInterpolator(),
            alphaInterpolator = new HarmonicDecelerateInterpolator();

    public RippleCircleAnimation(int circleColor, int circleEndRadius, int circleCenterX, int circleCenterY) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        this.circleColor = circleColor;
        this.circleEndRadius = circleEndRadius;
        this.centerPointX = circleCenterX;
        this.centerPointY = circleCenterY;
    }

    @Override
    public void applyToCanvasInternal(Canvas canvas, int w, int h, float progress) {
        float radius;
        int cx;
        int cy;
        // Alpha stays 255 unless the first-half branch overwrites it.
        int alpha = ALPHA_END_VALUE;

        if (progress <= 0.5f) {
            int w2 = Math.max(centerPointX, (w - centerPointX));
            int h2 = Math.max(centerPointY, (h - centerPointY));
            float maxRadius = (float) Math.sqrt(w2 * w2 + h2 * h2);
            cx = centerPointX;
            cy = centerPointY;

            // Multiplying by 2 maps the first half to 0..1, so progress 0.25 uses 0.5.
            radius = BwinAnimationUtils.interpolate(0, maxRadius, step1Interpolator, progress * 2);
            alpha = (int) BwinAnimationUtils.interpolate(ALPHA_START_VALUE, ALPHA_END_VALUE, alphaInterpolator, progress * 2);
        } else {
            // From the view centre the half diagonal reaches every corner, as the first phase's
            // maxRadius does from the given point; w=400 and h=300 give 250.
            cx = w / 2;
            cy = h / 2;
            // Remaps the second half to 0..1, so progress 0.75 becomes 0.5.
            progress = (progress - 0.5f) * 2.0f;
            float maxRadius = (float) Math.sqrt((cx) * (cx) + (cy) * cy);

            radius = BwinAnimationUtils.interpolate(maxRadius, circleEndRadius, step2Interpolator, progress);
        }

        paint.setColor(circleColor);
        paint.setAlpha(alpha);

        // Only the top padding is clipped, so the circle may cover the left, right and bottom
        // padding.
        canvas.clipRect(0, getPaddingTop(), w, h);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
