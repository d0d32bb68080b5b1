/*
 * Android FrameLayout that passes each layout pass and size change to its own
 * CompatOnViewNotifier, after the framework has handled it. Callers reach that notifier through
 * the Compat.CompatView interface.
 */
package com.dalmenia.betdroid_lib.ui.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class FrameLayout extends android.widget.FrameLayout implements Compat.CompatView {
    /**
     * One notifier per view, created with the view and never replaced, so getCompatNotifier
     * returns the same object for the view's whole lifetime.
     */
    private final CompatOnViewNotifier mCompatNotifier = new CompatOnViewNotifier();

    public FrameLayout(Context context) {
        super(context);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public CompatOnViewNotifier getCompatNotifier() {
        return mCompatNotifier;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super so the notifier sees the event only once this layout and its children
        // have been positioned.
        mCompatNotifier.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCompatNotifier.onSizeChanged(w, h, oldw, oldh);
    }
}
