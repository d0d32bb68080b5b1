/*
 * Fills the padded area with a background colour, then draws a shape over it whose top edge bends
 * by an oscillating amount on each frame. The chosen interpolator turns progress into a bend
 * factor, buildAnimatedShape turns that factor into a closed path in a reused Path, and
 * applyToCanvasInternal paints the background and then the shape.
 */
package com.dalmenia.betdroid_lib.ui.drawanimation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.ui.animation.FadingOscillationsInterpolator;
import com.dalmenia.betdroid_lib.ui.animation.NegativeFadingOscillationsInterpolator;

public class OscillateShapeAnimation extends AbstractDrawAnimation {
    private final int shapeColor;
    private final int backgroundColor;
    private final int oscillationsAmplitude;
    private final Paint paint = new Paint();
    private final Path shapePath;
    private final Interpolator interpolator;

    public OscillateShapeAnimation(int fillColor, int backgroundColor, int oscillationsAmplitude, boolean fadingOscillations) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        shapePath = new Path();

        // The flag only picks which oscillation interpolator drives the bend; the amplitude
        // scaling is the same for both.
        if (fadingOscillations) {
            interpolator = new FadingOscillationsInterpolator();
        } else {
            interpolator = new NegativeFadingOscillationsInterpolator();
        }

        shapeColor = fillColor;
        this.backgroundColor = backgroundColor;

        this.oscillationsAmplitude = oscillationsAmplitude;
    }

    private void buildAnimatedShape(int w, int h, float progress, @NonNull Path destPath) {
        // Reset clears the previous frame's contour, since the same Path is rebuilt on every
        // frame.
        destPath.reset();

        destPath.moveTo(getPaddingLeft(), h - getPaddingBottom());
        destPath.lineTo(getPaddingLeft(), getPaddingTop());
        // Control height for the top edge: top 10, amplitude 20 and interpolation 0.5 give 10 - 20
        // = -10, which is above the top edge; a negative interpolation value bends the edge
        // downward instead.
        float bendVertical = getPaddingTop() - 2 * oscillationsAmplitude * interpolator.getInterpolation(progress);
        // Both ends stay at the top corners, and the curve lies between the top edge and
        // bendVertical without reaching it; w / 2 is integer division.
        destPath.cubicTo(getPaddingLeft(), getPaddingTop(), w / 2, bendVertical, w - getPaddingRight(), getPaddingTop());
        destPath.lineTo(w - getPaddingRight(), h - getPaddingBottom());
        destPath.lineTo(getPaddingLeft(), h - getPaddingBottom());
    }

    @Override
    public void applyToCanvasInternal(Canvas canvas, int w, int h, float progress) {
        paint.setColor(backgroundColor);
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom(), paint);

        paint.setColor(shapeColor);
        buildAnimatedShape(w, h, progress, shapePath);
        canvas.drawPath(shapePath, paint);
    }
}
