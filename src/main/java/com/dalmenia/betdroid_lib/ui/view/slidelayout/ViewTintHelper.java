package com.dalmenia.betdroid_lib.ui.view.slidelayout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Helper class to draw a tint overlay over a view.
 */
public class ViewTintHelper {

    private final Paint paint = new Paint();
    private final Rect rect;
    private final int tintColor;
    private final Interpolator tintIntensityInterpolator;
    private float tintIntensity;

    public ViewTintHelper() {
        paint.setStyle(Paint.Style.FILL);
        rect = new Rect();
        // Black at alpha 153 of 255, which is the maximum overlay opacity.
        tintColor = Color.argb(153, 0, 0, 0);
        tintIntensityInterpolator = new DecelerateInterpolator();
    }

    private int calculateCurrentTintColor() {
        final float intensity = tintIntensityInterpolator.getInterpolation(tintIntensity);
        // Alpha is scaled by the interpolated intensity. For example, intensity 0.5 decelerates to
        // 0.75, giving alpha 114. A NaN intensity casts to alpha 0.
        int maskedAlpha = (tintColor & 0xFF000000) >>> 24;
        float scaledAlpha = maskedAlpha * intensity;
        return ((int) scaledAlpha << 24) | (tintColor & 0x00FFFFFF);
    }

    /**
     * Draws the color onto the canvas with the current color overlay.
     *
     * @param view The View upon which to  draw
     * @param canvas The Canvas onto which to draw.
     */
    public void dispatchDraw(View view, Canvas canvas) {
        paint.setColor(calculateCurrentTintColor());
        // The hit rect is in the parent's coordinates.
        view.getHitRect(rect);
        canvas.drawRect(rect, paint);
    }

    /**
     * Sets the intensity of the color overlay. Use values between 0.0f and 1.0f to fade
     * in and out.
     *
     * @param value A value between 0.0f and 1.0f
     */
    public void setTintIntensity(float value) {
        // The value is not clamped here.
        tintIntensity = value;
    }
}
