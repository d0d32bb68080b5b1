package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.common_lib.Logger2;

/**
 * Text view drawn with the icon font, so a private-use character such as "\ue978" shows as an
 * icon. Colour and size come from the usual text attributes.
 */
public class FontIconTextView extends AppCompatTextView {

    private static final String TAG = "FontIconTextView";

    /** Loaded once and shared by every instance. */
    private static Typeface sIconTypeface;

    public FontIconTextView(Context context) {
        super(context);
        applyIconFont();
    }

    public FontIconTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public FontIconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
    }

    private void applyIconFont() {
        // The layout editor has no font resources loaded.
        if (isInEditMode()) {
            return;
        }
        Typeface typeface = getIconTypeface(getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * The icon font, or null when it cannot be loaded; the view then keeps its default font.
     */
    @Nullable
    private static synchronized Typeface getIconTypeface(Context context) {
        if (sIconTypeface == null) {
            try {
                sIconTypeface = ResourcesCompat.getFont(context.getApplicationContext(), R.font.themeicons);
            } catch (Resources.NotFoundException e) {
                Logger2.error(TAG, "icon font not found: " + e.getMessage());
            }
        }
        return sIconTypeface;
    }
}
