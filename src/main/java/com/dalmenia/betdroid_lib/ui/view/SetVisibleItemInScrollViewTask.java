package com.dalmenia.betdroid_lib.ui.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.HorizontalScrollView;

/** Scrolls a horizontal scroll view the least distance that brings the item fully into sight. */
public class SetVisibleItemInScrollViewTask implements Runnable {

    private final HorizontalScrollView mScrollView;
    private final View mItem;
    private final boolean mAnimated;

    public SetVisibleItemInScrollViewTask(HorizontalScrollView scrollView, View item, boolean animated) {
        mScrollView = scrollView;
        mItem = item;
        mAnimated = animated;
    }

    @Override
    public void run() {
        Rect visible = new Rect();
        mScrollView.getLocalVisibleRect(visible);
        int dx = 0;
        if (mItem.getLeft() < visible.left) {
            dx = mItem.getLeft() - visible.left;
        } else if (mItem.getRight() > visible.right) {
            dx = Math.min(mItem.getRight() - visible.right, mItem.getLeft() - visible.left);
        }
        if (mAnimated) {
            mScrollView.smoothScrollBy(dx, 0);
        } else {
            mScrollView.scrollBy(dx, 0);
        }
    }
}
