package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The pull-to-refresh layout of the library's list screens; views inside it turn it off while they are touched. */
public class SwipeRefreshLayoutEx extends SwipeRefreshLayout {

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decides whether the content can still scroll up, i.e. whether a pull down scrolls instead of refreshing. */
    public interface SwipeRefreshStrategy {
        boolean canChildScrollUp();
    }

    private SwipeRefreshStrategy mSwipeRefreshStrategy;

    /** null: the layout's own check of its child. */
    public void setSwipeRefreshStrategy(SwipeRefreshStrategy strategy) {
        mSwipeRefreshStrategy = strategy;
    }

    @Override
    public boolean canChildScrollUp() {
        return mSwipeRefreshStrategy != null ? mSwipeRefreshStrategy.canChildScrollUp() : super.canChildScrollUp();
    }
}
