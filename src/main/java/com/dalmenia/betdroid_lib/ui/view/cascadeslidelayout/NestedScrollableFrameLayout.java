/*
 * Answers the NestedScrollable queries by forwarding them to a delegate child that is picked once,
 * when inflation finishes. With no delegate, it reports that it cannot scroll in either direction
 * and hands back the whole delta.
 */
package com.dalmenia.betdroid_lib.ui.view.cascadeslidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout implementation which delegates {@link NestedScrollable} methods to first child
 * implementing {@link NestedScrollable}. In case there is no such child, it works in the same way
 * as ordinary FrameLayout
 */
public class NestedScrollableFrameLayout extends FrameLayout implements NestedScrollable {

    /**
     * Null until onFinishInflate finds a match. Children added after inflation are never examined.
     */
    private NestedScrollable mNestedScrollableDelegate;

    public NestedScrollableFrameLayout(Context context) {
        super(context);
    }

    public NestedScrollableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollToBottom() {
        return mNestedScrollableDelegate != null && mNestedScrollableDelegate.canScrollToBottom();
    }

    @Override
    public boolean canScrollToTop() {
        return mNestedScrollableDelegate != null && mNestedScrollableDelegate.canScrollToTop();
    }

    @Override
    public int consumeScrollY(int dyRest) {
        // Without a delegate nothing is consumed: a delta of 12 comes back as 12.
        return mNestedScrollableDelegate != null ? mNestedScrollableDelegate.consumeScrollY(dyRest)
                : dyRest;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Scans in child index order and stops at the first match. With two NestedScrollable
        // children, only the one with the lower index is used.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof NestedScrollable) {
                mNestedScrollableDelegate = (NestedScrollable) child;
                break;
            }
        }
    }
}
