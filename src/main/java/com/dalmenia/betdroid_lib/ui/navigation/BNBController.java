package com.dalmenia.betdroid_lib.ui.navigation;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;
import com.dalmenia.betdroid_lib.ui.view.BottomNavigationLayout;

/**
 * Controls the bottom navigation bar of the home screen: it slides away while the user scrolls a
 * content list towards its end, comes back when scrolling back or at the top of the list, and
 * stays away while an application screen (such as login) covers the content.
 */
public class BNBController implements ListViewCallbackDispatcher.OnScrollDirectionListener,
        AbsListView.OnScrollListener {

    private final HomeActivity mActivity;
    private boolean mCoveredByApplicationFragment;

    public BNBController(@NonNull HomeActivity activity) {
        mActivity = activity;
    }

    @Nullable
    private BottomNavigationLayout getBar() {
        return mActivity.getBottomNavLayout();
    }

    private void showBar(boolean animate) {
        BottomNavigationLayout bar = getBar();
        if (bar != null && !mCoveredByApplicationFragment) {
            bar.show(animate);
        }
    }

    private void hideBar(boolean animate) {
        BottomNavigationLayout bar = getBar();
        if (bar != null) {
            bar.hide(animate);
        }
    }

    /**
     * An application screen covers the content, so the bar goes away until content is shown
     * again. Fragments that are content themselves keep the bar.
     */
    public void onAttachApplicationFragment(@NonNull NavigableFragment fragment) {
        if (fragment.isContent()) {
            return;
        }
        mCoveredByApplicationFragment = true;
        hideBar(true);
    }

    /**
     * A new content screen starts at its top, so the bar is shown.
     */
    public void onAttachContentFragment(@NonNull NavigableFragment fragment) {
        mCoveredByApplicationFragment = mActivity.getCurrentApplicationFragment() != null;
        showBar(true);
    }

    public void onResume() {
        mCoveredByApplicationFragment = mActivity.getCurrentApplicationFragment() != null;
        if (mCoveredByApplicationFragment) {
            hideBar(false);
        } else {
            showBar(false);
        }
    }

    /**
     * Stops a running slide, so no animation runs against a paused window.
     */
    public void onPause() {
        BottomNavigationLayout bar = getBar();
        if (bar != null) {
            bar.animate().cancel();
        }
    }

    @Override
    public void onScrollUp() {
        hideBar(true);
    }

    @Override
    public void onScrollDown() {
        showBar(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && isAtTop(view, view.getFirstVisiblePosition())) {
            showBar(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A list that fits on screen cannot be scrolled, so the bar must not stay hidden.
        if (totalItemCount == 0 || isAtTop(view, firstVisibleItem)) {
            showBar(true);
        }
    }

    private static boolean isAtTop(AbsListView view, int firstVisibleItem) {
        if (firstVisibleItem != 0) {
            return false;
        }
        View first = view.getChildCount() > 0 ? view.getChildAt(0) : null;
        return first == null || first.getTop() >= view.getPaddingTop();
    }
}
