package com.dalmenia.betdroid_lib.ui.navigation;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the list view of the current content screen and passes its scroll callbacks on to any
 * number of listeners, plus a simpler up/down signal for listeners that only care about the scroll
 * direction. Screens report their list with onListViewChanged whenever they become current.
 */
public class ListViewCallbackDispatcher implements AbsListView.OnScrollListener {

    /**
     * Told when the user starts scrolling the other way. Up means the content moves up, towards
     * the end of the list.
     */
    public interface OnScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();
    }

    /** Pixel movement below which a scroll does not count as a direction change. */
    private static final int DIRECTION_THRESHOLD = 8;

    private final List<OnScrollDirectionListener> mDirectionListeners = new ArrayList<>();
    private final List<AbsListView.OnScrollListener> mScrollListeners = new ArrayList<>();

    private ListView mListView;
    private int mLastFirstVisibleItem;
    private int mLastTop;
    /** 1 up, -1 down, 0 not known yet. */
    private int mLastDirection;

    public void addOnScrollDirectionListener(@NonNull OnScrollDirectionListener listener) {
        if (!mDirectionListeners.contains(listener)) {
            mDirectionListeners.add(listener);
        }
    }

    public void removeScrollDirectionListener(@NonNull OnScrollDirectionListener listener) {
        mDirectionListeners.remove(listener);
    }

    public void addOnScrollListener(@NonNull AbsListView.OnScrollListener listener) {
        if (!mScrollListeners.contains(listener)) {
            mScrollListeners.add(listener);
        }
    }

    public void removeOnScrollListener(@NonNull AbsListView.OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    /**
     * Makes the given list the watched one. The previous list stops reporting to this dispatcher.
     */
    public void onListViewChanged(@Nullable ListView listView) {
        if (mListView == listView) {
            return;
        }
        if (mListView != null) {
            mListView.setOnScrollListener(null);
        }
        mListView = listView;
        mLastFirstVisibleItem = 0;
        mLastTop = 0;
        mLastDirection = 0;
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        detectDirection(view, firstVisibleItem);
    }

    private void detectDirection(AbsListView view, int firstVisibleItem) {
        View first = view.getChildCount() > 0 ? view.getChildAt(0) : null;
        int top = first != null ? first.getTop() : 0;
        int direction = 0;
        if (firstVisibleItem > mLastFirstVisibleItem) {
            direction = 1;
        } else if (firstVisibleItem < mLastFirstVisibleItem) {
            direction = -1;
        } else if (top < mLastTop - DIRECTION_THRESHOLD) {
            direction = 1;
        } else if (top > mLastTop + DIRECTION_THRESHOLD) {
            direction = -1;
        }
        if (direction != 0 || firstVisibleItem != mLastFirstVisibleItem) {
            mLastFirstVisibleItem = firstVisibleItem;
            mLastTop = top;
        }
        if (direction != 0 && direction != mLastDirection) {
            mLastDirection = direction;
            for (OnScrollDirectionListener listener : new ArrayList<>(mDirectionListeners)) {
                if (direction > 0) {
                    listener.onScrollUp();
                } else {
                    listener.onScrollDown();
                }
            }
        }
    }
}
