package com.dalmenia.betdroid_lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.dalmenia.betdroid_lib.R;

/**
 * Draws an icon-font glyph on a filled circle into a square bitmap, used as the large icon of
 * notifications and as the brand icon of in-app banners.
 */
public final class BigNotificationIconRenderer {

    /** Part of the circle's diameter the glyph's height takes. */
    private static final float GLYPH_SCALE = 0.6f;

    /** Loaded once; null when the icon font cannot be loaded, then the default font is used. */
    private static Typeface sIconTypeface;
    private static boolean sIconTypefaceLoaded;

    private BigNotificationIconRenderer() {
    }

    /**
     * Renders the glyph in glyphColor, centred on a circle of backgroundColor, into a bitmap of
     * sizeDp by sizeDp density-independent pixels.
     */
    @NonNull
    public static Bitmap render(@NonNull Context context, @Nullable String glyph, int glyphColor,
                                int backgroundColor, int sizeDp) {
        int size = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                sizeDp, context.getResources().getDisplayMetrics())));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(backgroundColor);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, circlePaint);

        if (glyph != null && !glyph.isEmpty()) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(glyphColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(size * GLYPH_SCALE);
            Typeface typeface = getIconTypeface(context);
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            }
            // Centred on the glyph's own bounds, since icon glyphs do not sit on the text baseline
            // like letters.
            Rect bounds = new Rect();
            textPaint.getTextBounds(glyph, 0, glyph.length(), bounds);
            float y = radius - bounds.exactCenterY();
            canvas.drawText(glyph, radius, y, textPaint);
        }
        return bitmap;
    }

    @Nullable
    private static synchronized Typeface getIconTypeface(@NonNull Context context) {
        if (!sIconTypefaceLoaded) {
            sIconTypefaceLoaded = true;
            try {
                sIconTypeface = ResourcesCompat.getFont(context.getApplicationContext(), R.font.themeicons);
            } catch (Resources.NotFoundException e) {
                sIconTypeface = null;
            }
        }
        return sIconTypeface;
    }
}
