package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;

/**
 * The bottom navigation bar of the home screen. It can slide out of view downwards and back in
 * while staying laid out, so content keeps the same bottom padding (getReservedHeight) either
 * way.
 */
public class BottomNavigationLayout extends FrameLayout {

    private static final int SLIDE_DURATION = 200;

    public BottomNavigationLayout(Context context) {
        super(context);
    }

    public BottomNavigationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Space content has to leave free at the bottom: the bar height, or 0 when the bar is GONE.
     * Before the first layout the height from the layout params is used.
     */
    public int getReservedHeight() {
        if (getVisibility() == View.GONE) {
            return 0;
        }
        int height = getHeight();
        if (height == 0 && getLayoutParams() != null && getLayoutParams().height > 0) {
            height = getLayoutParams().height;
        }
        return height;
    }

    /**
     * Slides the bar back into view.
     */
    public void show(boolean animate) {
        animate().cancel();
        if (animate) {
            animate().translationY(0).setDuration(SLIDE_DURATION)
                    .setInterpolator(BwinAnimationUtils.DECELERATE_INTERPOLATOR).start();
        } else {
            setTranslationY(0);
        }
    }

    /**
     * Slides the bar below the bottom edge. It stays laid out, so the reserved height is kept.
     */
    public void hide(boolean animate) {
        animate().cancel();
        int distance = getReservedHeight();
        if (animate) {
            animate().translationY(distance).setDuration(SLIDE_DURATION)
                    .setInterpolator(BwinAnimationUtils.ACCELERATE_INTERPOLATOR).start();
        } else {
            setTranslationY(distance);
        }
    }
}
