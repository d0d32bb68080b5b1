/*
 * Android LinearLayout that hands each layout pass and size change to a per-view
 * CompatOnViewNotifier, after the superclass has processed it. The notifier is exposed through
 * Compat.CompatView, the same way the compat FrameLayout does it.
 */
package com.dalmenia.betdroid_lib.ui.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout implements Compat.CompatView {

    private final CompatOnViewNotifier mCompatNotifier = new CompatOnViewNotifier();

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three-argument superclass constructor is marked for Honeycomb and the four-argument one
     * for Lollipop, so each must be called only on those API levels or later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public CompatOnViewNotifier getCompatNotifier() {
        return mCompatNotifier;
    }

    /**
     * Both animation hooks are made public here but only call through to the superclass.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mCompatNotifier.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The notifier is told after super, so anything it reaches observes the size the view has
        // already adopted.
        super.onSizeChanged(w, h, oldw, oldh);
        mCompatNotifier.onSizeChanged(w, h, oldw, oldh);
    }
}
