/*
 * A text view that draws its characters in the bundled themeicons font and can rotate the drawn
 * glyphs about the view's centre. Every constructor applies the font. setRotationAngle stores an
 * angle that onDraw applies to the canvas before the normal text drawing.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.dalmenia.betdroid_lib.R;

public class ThemesFontIconTextView extends AppCompatTextView {
    /**
     * Starts at 0, so glyphs are drawn upright until setRotationAngle is called.
     */
    private float rotationAngle;

    public ThemesFontIconTextView(Context context) {
        super(context);
        initialize(context);
    }

    public ThemesFontIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ThemesFontIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        // Set font-icons font
        Typeface iconFont = ResourcesCompat.getFont(context, R.font.themeicons);
        setTypeface(iconFont);
    }

    /**
     * The save/restore pair keeps the rotation from leaking into later drawing on the same canvas.
     * The pivot uses integer halves of width and height, so it is rounded down to a whole pixel.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Save the current state of the canvas
        canvas.save();

        // Rotate the canvas
        canvas.rotate(rotationAngle, getWidth() / 2, getHeight() / 2);

        // Draw the text view
        super.onDraw(canvas);

        // Restore the canvas
        canvas.restore();
    }

    /**
     * The angle is in degrees, with positive values turning clockwise; 90 turns a right-pointing
     * glyph to point down. Only the drawing rotates, not the view's layout or touch area.
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate(); // Redraw the view
    }
}
