package com.dalmenia.betdroid_lib.carousel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row whose children are rearranged by drag and drop while it is in edit mode, inside a scroller
 * that reports its scrolling.
 */
public class DragDropLayout extends LinearLayout {

    /** Told when the scroller moves, and when it reaches its start or its end. */
    public interface OnScrollChangedListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStart();

        void onScrollEnd();
    }

    /** The scroller around the layout. */
    public interface DragDropScroll {

        void setScrollListener(OnScrollChangedListener scrollListener);

        void setScrollTouchEnabled(boolean scrollTouchEnabled);
    }

    private boolean mEditMode;

    public DragDropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }
}
