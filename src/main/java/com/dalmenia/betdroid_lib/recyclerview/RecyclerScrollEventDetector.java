package com.dalmenia.betdroid_lib.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * It just monitors scroll position of the RecyclerView
 * and notifies when the scroll position reached edge threshold
 */
public class RecyclerScrollEventDetector extends RecyclerView.OnScrollListener {

    private final int scrollTopThreshold;
    private final int scrollBottomThreshold;

    private OnScrollEventListener scrollEventListener;

    /**
     * Listener which notifies when the scroll position reached edge threshold
     */
    public interface OnScrollEventListener {
        void onScrollEvent(ScrollEvent scrollEvent);
    }

    /**
     * The scroll event.
     * Reflects current edge position of the scroll
     */
    public enum ScrollEvent {
        SCROLL_TOP_REACHED,
        SCROLL_BOTTOM_REACHED
    }

    public RecyclerScrollEventDetector(int scrollTopThreshold, int scrollBottomThreshold) {
        super();
        this.scrollTopThreshold = scrollTopThreshold;
        this.scrollBottomThreshold = scrollBottomThreshold;
    }

    private ScrollEvent detectScrollRegion(RecyclerView recyclerView, int dy) {
        // Holds the adapter's total item count.
        int visibleItemCount = recyclerView.getAdapter().getItemCount();
        // The layout manager must be a LinearLayoutManager or this cast fails.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        // Fires only while scrolling up. It fires on every scroll callback inside the region, not
        // once per arrival. An empty list reports a first position of -1, which also passes this
        // test for a threshold of zero or more.
        if (dy < 0 && firstVisibleItem <= scrollTopThreshold) {
            return ScrollEvent.SCROLL_TOP_REACHED;
        } else if (dy > 0 && lastVisibleItem >= visibleItemCount - 1 - scrollBottomThreshold) {
            return ScrollEvent.SCROLL_BOTTOM_REACHED;
        } else {
            return null;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips dy == 0 callbacks, such as those RecyclerView sends after a layout pass.
        if (dy == 0 || scrollEventListener == null) {
            return;
        }

        ScrollEvent event = detectScrollRegion(recyclerView, dy);
        if (event != null) {
            scrollEventListener.onScrollEvent(event);
        }

    }

    /**
     * Register {@link OnScrollEventListener listener} for monitoring scroll position in the RecyclerView
     * It will accept only one listener. The new listener will override the old one.
     * @param listener {@link OnScrollEventListener listener}
     */
    public void setOnScrollEventListener(OnScrollEventListener listener) {
        scrollEventListener = listener;
    }
}
