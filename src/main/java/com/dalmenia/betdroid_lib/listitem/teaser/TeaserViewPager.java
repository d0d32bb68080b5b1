/*
 * Runs a page carousel that advances one page every eight seconds while the view is attached to a
 * window, wrapping from the last page to the first. The timer pauses while the user drags.
 * Attaching starts the timer and registers the page-change and dispatch touch listeners, and
 * detaching clears the attached flag, cancels the pending task and unregisters both listeners. The
 * page-change listener also keeps an optional radio-group indicator on the selected page. Touch
 * handling disables the nearest SwipeRefreshLayoutEx ancestor from finger down until finger up or
 * cancel.
 */
package com.dalmenia.betdroid_lib.listitem.teaser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.dalmenia.betdroid_lib.ui.view.SwipeRefreshLayoutEx;
import com.dalmenia.betdroid_lib.ui.view.pager.InfiniteViewPager;
import com.dalmenia.betdroid_lib.ui.view.pager.ViewPagerRadioGroup;
import com.dalmenia.betdroid_lib.util.Logger;

public class TeaserViewPager extends InfiniteViewPager implements View.OnTouchListener {

    private boolean isDragging;
    /**
     * Delay in milliseconds between automatic advances, used for the first post and for every
     * repost.
     */
    private static final int TEASER_AUTOSCROLL_INTERVAL = 8000;
    private boolean isTouched;
    /**
     * Posted on this view's message queue, and each run reposts itself; startAutoScroll removes
     * any pending copy before posting.
     */
    private final Runnable mAutoScrollTask = new Runnable() {

        @Override
        public void run() {
            performAutoscroll();
        }
    };
    private ViewPagerRadioGroup mPagerIndicator;
    private final ViewPager.OnPageChangeListener mPageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // The isDragging flag makes each transition act once, so a drag start cancels the
            // timer a single time.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (!isDragging) {
                    isDragging = true;
                    stopAutoscroll();
                }
            }
            // Any state other than dragging that follows a drag, such as settling or idle,
            // restarts a full interval.
            if (state != ViewPager.SCROLL_STATE_DRAGGING) {
                if (isDragging) {
                    isDragging = false;
                    startAutoScroll();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            if (mPagerIndicator != null) {
                mPagerIndicator.setRadioButtonChecked(position);
            }
        }
    };

    private boolean isAttachedToWindow;

    public TeaserViewPager(Context context) {
        super(context);
    }

    public TeaserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With three pages at position 2, nextItem is 3, which is at least the count of 3, so it wraps
     * to 0. The task reposts even when there are zero or one pages, so scrolling begins if pages
     * are added later. When the view is detached it neither scrolls nor reposts, which ends the
     * chain.
     */
    private void performAutoscroll() {
        if (isAttachedToWindow) {
            if(getAdapter() != null && getAdapter().getCount() > 1) {
                int nextItem = getCurrentItem() + 1;
                if(nextItem >= getAdapter().getCount()) {
                    nextItem = 0;
                }
                setCurrentItem(nextItem, true);
            }
            postDelayed(mAutoScrollTask, TEASER_AUTOSCROLL_INTERVAL);
            Logger.i(Logger.Type.View, "TeaserViewPager.performAutoscroll()" );
        } else {
            Logger.i(Logger.Type.View, "TeaserViewPager mAutoScrollTask finished" );
        }
    }

    private void setSwipeToRefreshParentEnabled(boolean enabled) {
        // Toggles the nearest SwipeRefreshLayoutEx ancestor, if any.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof SwipeRefreshLayoutEx) {
                ((SwipeRefreshLayoutEx) parent).setEnabled(enabled);
                break;
            }
            parent = parent.getParent();
        }
    }

    private void stopAutoscroll() {
        removeCallbacks(mAutoScrollTask);
    }

    public boolean isTouched() {
        return isTouched;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        startAutoScroll();
        addOnPageChangeListener(mPageChangeListener);
        setDispatchTouchListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the flag makes any run that still happens stop instead of reposting.
        isAttachedToWindow = false;
        super.onDetachedFromWindow();
        stopAutoscroll();
        removeOnPageChangeListener(mPageChangeListener);
        setDispatchTouchListener(null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // A masked action of ACTION_POINTER_DOWN or ACTION_POINTER_UP matches no case, so only the
        // first finger down and the last finger up toggle the state.
        int action = ev.getActionMasked();
        switch (action) {
            case (MotionEvent.ACTION_DOWN):
                isTouched = true;
                setSwipeToRefreshParentEnabled(false);
                break;

            case (MotionEvent.ACTION_UP):
            case (MotionEvent.ACTION_CANCEL):
                isTouched = false;
                setSwipeToRefreshParentEnabled(true);
                break;
        }
        // Returns false so the event still reaches the pager's normal touch handling.
        return false;
    }

    public void setPagerIndicator(ViewPagerRadioGroup pagerIndicator) {
        this.mPagerIndicator = pagerIndicator;
    }

    /**
     * Cancelling first means repeated calls restart the interval instead of queuing extra tasks.
     */
    public void startAutoScroll() {
        stopAutoscroll();
        postDelayed(mAutoScrollTask, TEASER_AUTOSCROLL_INTERVAL);
    }
}
