package com.dalmenia.betdroid_lib.ui.view;

import android.view.View;

/**
 * Moves a view that sits over a list with the list's scrolling: it goes up as the content goes up
 * and comes back as the content comes back, keeping offset pixels of it in sight, and never above
 * the list's header while that is in sight. When the scrolling stops it settles fully shown or
 * fully hidden, whichever is nearer.
 */
public class StickyViewLogic {

    private final View stickyView;
    private final int offset;

    public StickyViewLogic(View stickyView, int offset) {
        this.stickyView = stickyView;
        this.offset = offset;
    }

    private float hiddenY() {
        return -Math.max(0, stickyView.getHeight() - offset);
    }

    public void handleScrollYDelta(View scrollingView, int scrollDelta, int headerOffset) {
        float y = Math.min(0, Math.max(hiddenY(), stickyView.getTranslationY() + scrollDelta));
        stickyView.setTranslationY(Math.max(y, Math.min(0, headerOffset)));
    }

    public void handleScrollStateChanged(View scrollingView, boolean isScrolling) {
        if (!isScrolling) {
            float hidden = hiddenY();
            float y = stickyView.getTranslationY();
            stickyView.animate().translationY(y < hidden / 2 ? hidden : 0).start();
        }
    }
}
