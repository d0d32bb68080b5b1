/*
 * Adapts a sticky-header list to NestedScrollable. After inflation it registers its own scroll
 * listener, which recomputes two cached flags on every onScroll: whether rows remain above and
 * whether rows remain below. consumeScrollY then scrolls the list only when the flag for that
 * direction is set. A listener given through setOnScrollListener is only stored, and the internal
 * listener forwards each callback to it, so flag tracking keeps working. Each flag combines an
 * adapter-position test with an on-screen geometry test for a partly hidden first or last row.
 */
package com.dalmenia.betdroid_lib.ui.view.cascadeslidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.dalmenia.betdroid_lib.ui.view.StickyHeaderListView;

/**
 * Implementation of {@link NestedScrollable} for list views.
 */
public class NestedScrollableListView extends StickyHeaderListView implements NestedScrollable  {

    /**
     * Indexes into the two-element arrays filled by getLocationOnScreen: 0 is screen x and 1 is
     * screen y.
     */
    private static final int POSITION_LEFT = 0;
    private static final int POSITION_TOP = 1;

    /**
     * Reusable buffers shared by both geometry checks. Each check overwrites them, so no values
     * survive between calls.
     */
    private final int[] mListViewPosition = new int[2];
    private final int[] mListChildPosition = new int[2];

    /**
     * Both flags stay false until the first onScroll reaches the internal listener.
     */
    private boolean mCanListViewScrollToBottom;
    private boolean mCanListViewScrollToTop;
    private OnScrollListener mScrollListener;

    public NestedScrollableListView(Context context) {
        super(context);
    }

    public NestedScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollToBottom() {
        return mCanListViewScrollToBottom;
    }

    @Override
    public boolean canScrollToTop() {
        return mCanListViewScrollToTop;
    }

    @Override
    public int consumeScrollY(int dyRest) {
        // A zero delta matches neither direction and is returned unchanged.
        final boolean scrollDown = dyRest > 0;
        final boolean scrollUp = dyRest < 0;

        // A positive delta moves toward the bottom. The whole delta counts as consumed even if the
        // list can move less: 30 in returns 0 when only 10 pixels remain.
        if (scrollDown && canScrollToBottom()) {
            scrollListBy(dyRest);

            return 0;
        } else if (scrollUp && canScrollToTop()) {
            scrollListBy(dyRest);

            return 0;
        }

        // At the matching edge the delta goes back untouched, so -20 at the top returns -20 for
        // the caller to apply elsewhere.
        return dyRest;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the list never takes over a touch sequence during the intercept
        // pass.
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Calls super to bypass the override below, which only stores the caller's listener. This
        // anonymous listener is the one actually registered with the list.
        super.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The caller's listener is notified first, and the flags are updated afterwards.
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }

                // Index 3 means rows 0 to 2 are scrolled away. At index 0, scrolling up is still
                // possible if row 0's top lies above the list's top.
                setCanListViewScrollToTop(NestedScrollableListView.this,
                        firstVisibleItem > 0 || isFirstChildShiftedUpOf(
                        NestedScrollableListView.this, view));

                // First 5, visible 4, total 10 gives 9 < 10, so rows remain below. With total 9,
                // the answer depends on whether the last row sticks out past the list's bottom.
                setCanListViewScrollToBottom(NestedScrollableListView.this,
                        (firstVisibleItem + visibleItemCount < totalItemCount)
                        || isLastChildShiftedDownOf(NestedScrollableListView.this, view));
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    @Override
    public void scrollListBy(int y) {
        try {
            super.scrollListBy(y);
        } catch (Exception e) {
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener without registering it. The internal listener from onFinishInflate
        // forwards to it.
        mScrollListener = l;
        if (mScrollListener != null) {
            // Sends one immediate onScroll with the current state so the new listener starts in
            // sync. With no adapter, the total is 0, and the child count stands in for the visible
            // count.
            final int totalItemCount = getAdapter() == null ? 0 : getAdapter().getCount();
            mScrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(),
                    totalItemCount);
        }
        onScrollChanged(0, 0, 0, 0);
    }

    /**
     * @param listView {@link NestedScrollableListView} object.
     *
     * @return Returns ListView scroll listener.
     */
    public static OnScrollListener getScrollListener(NestedScrollableListView listView) {
        return listView.mScrollListener;
    }

    /**
     * @param listView {@link NestedScrollableListView} object.
     * @param isCan Flag indicates if the list can scroll further to the bottom.
     */
    public static void setCanListViewScrollToBottom(NestedScrollableListView listView,
                                                    boolean isCan) {
        listView.mCanListViewScrollToBottom = isCan;
    }

    /**
     * @param listView {@link NestedScrollableListView} object.
     * @param isCan Flag indicates if the list can scroll further to the top.
     */
    public static void setCanListViewScrollToTop(NestedScrollableListView listView,
                                                 boolean isCan) {
        listView.mCanListViewScrollToTop = isCan;
    }

    /**
     * @param listView {@link NestedScrollableListView} object.
     * @param absListView {@link AbsListView} object.
     *
     * @return Returns flag that indicates if first child was shifted up passed top of scrollable
     * list.
     */
    public static boolean isFirstChildShiftedUpOf(NestedScrollableListView listView,
                                                  AbsListView absListView) {
        return listView.isFirstChildOfListViewShiftedUp(absListView);
    }

    /**
     * @param listView {@link NestedScrollableListView} object.
     * @param absListView {@link AbsListView} object.
     *
     * @return Returns flag that indicates if last child was shifted down passed bottom of scrollable
     * list.
     */
    public static boolean isLastChildShiftedDownOf(NestedScrollableListView listView,
                                                   AbsListView absListView) {
        return listView.isLastChildShiftedDown(absListView);
    }

    /**
     * Returns false for an empty list. Otherwise it compares the screen y of the list's top with
     * the screen y of its first child's top.
     */
    private boolean isFirstChildOfListViewShiftedUp(AbsListView absListView) {
        final int childrenCount = absListView.getChildCount();
        if (childrenCount < 1) {
            return false;
        }
        final View child = absListView.getChildAt(0);
        absListView.getLocationOnScreen(mListViewPosition);
        child.getLocationOnScreen(mListChildPosition);
        // With the list top at 200 and the child top at 180, the row is partly scrolled out, so
        // this is true.
        return mListChildPosition[POSITION_TOP] < mListViewPosition[POSITION_TOP];
    }

    private boolean isLastChildShiftedDown(AbsListView absListView) {
        final int childrenCount = absListView.getChildCount();
        if (childrenCount < 1) {
            return false;
        }
        final View child = absListView.getChildAt(childrenCount - 1);
        absListView.getLocationOnScreen(mListViewPosition);
        child.getLocationOnScreen(mListChildPosition);
        // With the list at 200 and height 500, the bottom is 700. A last child at 650 with height
        // 80 reaches 730 > 700, so this is true. Padding is not taken into account.
        return mListChildPosition[POSITION_TOP] + child.getHeight()
                > mListViewPosition[POSITION_TOP] + absListView.getHeight();
    }
}
