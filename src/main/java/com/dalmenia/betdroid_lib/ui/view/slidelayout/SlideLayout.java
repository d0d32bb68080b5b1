/*
 * Hosts two children, a static view at index 0 and a slidable view at index 1 that sits over it,
 * and moves the slidable view's top between a collapsed position, where only a hangout strip
 * shows, and 0, where it is fully expanded. A ViewDragHelper drives drags and animated settles,
 * and the inner callback writes the shared position, drag state and expanded flag back through the
 * static accessors. Those same fields are what onLayout uses to re-place the child on every layout
 * pass. Touches reach the helper through onInterceptTouchEvent and onTouchEvent, which also detect
 * a tap on the handler (toggle) and a tap outside the expanded content (collapse). The drag helper
 * and handler view are created in onFinishInflate, so touches and animated expand or collapse
 * depend on inflation having finished.
 */
package com.dalmenia.betdroid_lib.ui.view.slidelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.util.Preconditions;

/**
 * Here we can see how the SlideLayout works.<br/>
 * 1. The SlideLayout shall have exactly 2 direct child views.<br/>
 * 2. The first view is laid out in standard Android layout flow. This is a static content.<br/>
 * 3. The second view always appears over the static content. We can expand/collapse this view to
 * view/hide it's content. This is a slidable content.<br/>
 * 4. {@link SlideLayout#onInterceptTouchEvent(MotionEvent)} defines touch area for expanding,
 * sliding, collapsing.<br/>
 * 5. Click event over the handler view can expand or collapse the slidable content.<br/>
 * 6. {@link SlideLayoutListener} listens expand, collapse and slide events.<br/>
 * <br/>
 * COLLAPSED STATE { <br/>
 * Slider view is laid out at (0, - sliderHeight + offset)<br/>
 * where offset determines the part of Slider view that will be always visible
 * <br/>}
 */
public class SlideLayout extends FrameLayout {
    /**
     * Converted to pixels in onFinishInflate by multiplying by screen density, so density 2.0
     * gives a minimum fling velocity of 800 px/s.
     */
    private static final int MIN_FLING_VELOCITY_DP_RER_SECOND = 400;
    // Vertical release velocity above which the slidable content settles in the direction of the fling
    private static final float AUTO_OPEN_SPEED_LIMIT = 800.0f;

    /**
     * Child order in the layout matters: the first child is treated as static content and the
     * second as the slidable content.
     */
    private static final int STATIC_CONTENT_VIEW_INDEX = 0;
    private static final int SLIDABLE_CONTENT_VIEW_INDEX = 1;

    /**
     * Last state the drag callback recorded; isMoving reads it to tell whether a drag or settle is
     * in progress.
     */
    private int mDraggingState;
    private ViewDragHelper mDragHelper;

    /**
     * Slidable height saved at the last layout, compared in onLayout to detect a size change while
     * moving.
     */
    private int mSlidableContentViewHeight;
    /**
     * Pixels of the slidable view left visible when collapsed, read from the collapsedHangoutSize
     * attribute with a default of 100.
     */
    private int mCollapsedStateHangoutSize;

    /**
     * Top of the slidable view when expanded; onLayout sets it to 0.
     */
    private int mVerticalDragRangeEnd;
    /**
     * Absolute size of the travel between the two ends, reported to the drag helper as the
     * vertical drag range.
     */
    private int mVerticalDragRange;
    /**
     * Top of the slidable view when collapsed; with a 100 px hangout and a 600 px child it is 100
     * - 600 = -500.
     */
    private int mVerticalDragRangeStart;

    /**
     * Left and top that onLayout re-applies after FrameLayout positions the child, so a relayout
     * keeps the slid position.
     */
    private int mSlideContentViewLeft;

    private int mSlideContentViewTop;
    /**
     * Top last reported by the drag helper; slide progress and release decisions are computed from
     * it.
     */
    private int mDraggedViewTop;

    /**
     * Optional listener; every dispatch method checks for null before calling it.
     */
    private SlideLayoutListener layoutListener;

    // For click detection
    private int mActionDownEventX;
    /**
     * Touch-down point in this view's coordinates, compared with the up point to recognise a tap.
     */
    private int mActionDownEventY;

    // Handler view
    private View mHandlerView;
    /**
     * Logical expanded flag; animated moves change it only once the view comes to rest at an end,
     * while non-animated expand or collapse set it directly.
     */
    private boolean mIsExpanded;


    /**
     * These static accessors expose private state and dispatch methods to DragHelperCallback,
     * which reads and writes layout state only through them.
     */
    public static ViewDragHelper getDragHelper(SlideLayout slideLayout) {
        return slideLayout.mDragHelper;
    }
    public static int getDraggedViewTop(SlideLayout slideLayout) {
        return slideLayout.mDraggedViewTop;
    }
    public static int getDraggingState(SlideLayout slideLayout) {
        return slideLayout.mDraggingState;
    }
    public static boolean isExpanded(SlideLayout slideLayout) {
        return slideLayout.mIsExpanded;
    }
    public static int getVerticalDragRange(SlideLayout slideLayout) {
        return slideLayout.mVerticalDragRange;
    }
    public static int getVerticalDragRangeEnd(SlideLayout slideLayout) {
        return slideLayout.mVerticalDragRangeEnd;
    }
    public static int getVerticalDragRangeStart(SlideLayout slideLayout) {
        return slideLayout.mVerticalDragRangeStart;
    }
    public static void setDraggedViewTop(SlideLayout slideLayout, int pos) {
        slideLayout.mDraggedViewTop = pos;
    }
    public static void setDraggingState(SlideLayout slideLayout, int state) {
        slideLayout.mDraggingState = state;
    }
    public static void setExpanded(SlideLayout slideLayout, boolean value) {
        slideLayout.mIsExpanded = value;
    }
    public static void setSlideContentViewLeft(SlideLayout slideLayout, int pos) {
        slideLayout.mSlideContentViewLeft = pos;
    }
    public static void setSlideContentViewTop(SlideLayout slideLayout, int pos) {
        slideLayout.mSlideContentViewTop = pos;
    }
    public static void dispatchCollapse(SlideLayout slideLayout) {
        slideLayout.dispatchCollapseEvent();
    }
    public static void dispatchExpand(SlideLayout slideLayout) {
        slideLayout.dispatchExpandEvent();
    }
    public static void dispatchSlide(SlideLayout slideLayout) {
        slideLayout.dispatchSlideEvent();
    }
    public static float slideProgressOf(SlideLayout slideLayout) {
        return slideLayout.getSlideProgress();
    }
    public static void refreshStaticContentTint(SlideLayout slideLayout) {
        slideLayout.updateStaticContentTint();
    }


    /**
     * Only the inflation constructor exists; it reads the hangout size before the children are
     * known.
     */
    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The array is recycled in the finally block even if reading the dimension throws.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlideLayout, 0, 0);

        try {
            mCollapsedStateHangoutSize = styledAttributes.getDimensionPixelSize(R.styleable.SlideLayout_collapsedHangoutSize, 100);
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * Manually collapse the view with animation or without
     */
    public void collapse(boolean smoothAnimation) {
        // Already collapsed means nothing to do; on the animated path the flag is not cleared here
        // but by the callback when the settle ends at the start position.
        if (!mIsExpanded) {
            return;
        }

        if (smoothAnimation) {
            final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);

            // smoothSlideViewTo returns true when the view must move; posting an animation
            // invalidate makes computeScroll step the settle frame by frame.
            if (mDragHelper.smoothSlideViewTo(slideView, slideView.getLeft(), mVerticalDragRangeStart)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // No listener event is dispatched on this path; the next onLayout, if not moving,
            // places the view at the collapsed top from the flag.
            mIsExpanded = false;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling advances one frame and returns true while motion remains; once
        // finished, the final position is saved so a later layout does not snap it back.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
            mSlideContentViewTop = slideView.getTop();
            mSlideContentViewLeft = slideView.getLeft();
        }
    }

    /**
     * Manually expand the view with animation or without
     */
    public void expand(boolean smoothAnimation) {
        // Mirror of collapse: no-op when already expanded, and the animated path leaves the flag
        // for the callback to set.
        if (mIsExpanded) {
            return;
        }

        if (smoothAnimation) {
            final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);

            // The expanded target top is mVerticalDragRangeEnd, which is 0.
            if (mDragHelper.smoothSlideViewTo(slideView, slideView.getLeft(), mVerticalDragRangeEnd)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mIsExpanded = true;
            requestLayout();
        }
    }

    private float getSlideProgress() {
        // Progress is the distance from the collapsed top over the whole range: start -500 and top
        // -250 give 250 / 500 = 0.5, so 0 means collapsed and 1 expanded.
        int slideProgressPosition = mVerticalDragRangeStart - mDraggedViewTop;
        int slideRangeFromCollapsedToExpanded = mVerticalDragRangeStart - mVerticalDragRangeEnd;

        return (float) Math.abs(slideProgressPosition) / Math.abs(slideRangeFromCollapsedToExpanded);
    }

    private void detectCollapseGesture(MotionEvent ev) {
        // Masking strips the pointer index so multi-touch down and up codes compare correctly.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
                // A press outside the slidable view while expanded starts an animated collapse.
                if (mIsExpanded && !isMotionEventOverView(ev, slideView)) {
                    collapse(true);
                }

                break;
            }
        }
    }

    private void detectToggleGesture(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Stored as whole pixels; only the distance to the up point matters.
                mActionDownEventX = (int) ev.getX();
                mActionDownEventY = (int) ev.getY();

                break;
            }
            case MotionEvent.ACTION_UP: {
                float deltaX;
                float deltaY;

                {
                    deltaX = ev.getX() - mActionDownEventX;
                    deltaY = ev.getY() - mActionDownEventY;
                }

                // A tap is a release within touch slop of the press, compared as squares to avoid
                // a square root: slop 8 with dx 3 and dy 4 gives 25 < 64. The release must also
                // land over the handler.
                float touchSlop = mDragHelper.getTouchSlop();
                if (deltaX * deltaX + deltaY * deltaY < touchSlop * touchSlop
                        && isMotionEventOverView(ev, mHandlerView)) {
                    toggle();
                }

                break;
            }
        }
    }

    /**
     * The dispatch methods forward events to the listener and do nothing when none is set.
     */
    private void dispatchCollapseEvent() {
        if (layoutListener != null) {
            layoutListener.onCollapse();
        }
    }

    private void dispatchExpandEvent() {
        if (layoutListener != null) {
            layoutListener.onExpand();
        }
    }

    private void dispatchSlideEvent() {
        if (layoutListener != null) {
            layoutListener.onSlide(getSlideProgress());
        }
    }

    /**
     * Tints the static content according to the slide progress while the slidable content is visible
     */
    private void updateStaticContentTint() {
        // The static view is tinted only if it implements TintableView; intensity follows slide
        // progress, and is 0 while the slidable view is not VISIBLE.
        View staticContentView = getChildAt(STATIC_CONTENT_VIEW_INDEX);
        View slidableContentView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
        if (staticContentView instanceof TintableView) {
            boolean slidableContentShown = slidableContentView.getVisibility() == View.VISIBLE;
            ((TintableView)staticContentView).setTintIntensity(slidableContentShown
                    ? getSlideProgress() : 0.0f);
        }
    }

    /**
     * Returns true when motion event over the view
     */
    private static boolean isMotionEventOverView(MotionEvent ev, View view) {
        // Both bounds and touch point are in screen coordinates (getLocationOnScreen and
        // getRawX/Y), so nesting does not matter; the strict comparisons exclude the edge pixels.
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int left = viewLocation[0];
        int right = left + view.getMeasuredWidth();
        int top = viewLocation[1];
        int bottom = top + view.getMeasuredHeight();
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        return (x > left && x < right) && (y > top && y < bottom);
    }

    @Override
    public void onFinishInflate() {
        // Density converts the dp-per-second constant to pixels per second for the drag helper.
        float scale = getContext().getResources().getDisplayMetrics().density;
        float minVel = scale * MIN_FLING_VELOCITY_DP_RER_SECOND;

        // Init DragHelper
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        // Flings slower than this are reported to onViewReleased with zero velocity by
        // ViewDragHelper.
        mDragHelper.setMinVelocity(minVel);

        // The handler is looked up by id anywhere under this layout; touch interception, dragging
        // and tap-to-toggle are all measured against it.
        mHandlerView = findViewById(R.id.slide_layout_handler);
        Preconditions.checkNotNull(mHandlerView);

        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
        // When this layout or the slidable view is disabled, touches pass through to the children.
        if (!isEnabled() || !slideView.isEnabled()) {
            return false;
        }

        int action = MotionEventCompat.getActionMasked(ev);

        // Up or cancel ends any drag in progress and lets children receive the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragHelper.cancel();
            return false;
        }

        boolean isMotionEventOverHandlerView = isMotionEventOverView(ev, mHandlerView);
        // Taking every press over the handler routes the rest of the gesture to onTouchEvent for
        // tap and drag detection.
        boolean shouldInterceptDragCancelling = isMotionEventOverHandlerView
                && action == MotionEvent.ACTION_DOWN;
        // While expanded or moving, touches outside the slidable view are taken so the tap-outside
        // collapse works and the content underneath gets nothing.
        boolean shouldInterceptOpenedContentTouch = (mIsExpanded || isMoving())
                && !isMotionEventOverView(ev, slideView);
        // A drag starting over the handler is intercepted once the helper sees it pass the touch
        // slop.
        boolean shouldInterceptDragging = isMotionEventOverHandlerView
                && mDragHelper.shouldInterceptTouchEvent(ev);

        return (shouldInterceptDragging
                || shouldInterceptDragCancelling
                || shouldInterceptOpenedContentTouch);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout first places the children at their default positions; the slidable view is
        // then offset to its saved position below.
        super.onLayout(changed, l, t, r, b);

        // We have static content and sliding content only
        if (getChildCount() != 2) {
            throw new IllegalStateException(getClass().getName() + " must have 2 child view");
        }

        final View slideableContentView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);

        // The collapsed top is negative whenever the child is taller than the hangout, for example
        // 100 - 600 = -500, so the range is 500.
        mVerticalDragRangeStart = mCollapsedStateHangoutSize - slideableContentView.getMeasuredHeight();
        mVerticalDragRangeEnd = 0;
        mVerticalDragRange = Math.abs(mVerticalDragRangeStart);

        // We save these values when we are not moving or when the slidable content height changed
        if (!isMoving() || slideableContentView.getMeasuredHeight() != mSlidableContentViewHeight) {
            mSlidableContentViewHeight = slideableContentView.getMeasuredHeight();
            mSlideContentViewLeft = slideableContentView.getLeft();
            mSlideContentViewTop = mIsExpanded
                    ? mVerticalDragRangeEnd : mVerticalDragRangeStart;
            mDraggedViewTop = mIsExpanded
                    ? mVerticalDragRangeEnd : mVerticalDragRangeStart;
        }

        // Move Contents.
        slideableContentView.offsetLeftAndRight(mSlideContentViewLeft - slideableContentView.getLeft());
        // Offsets are differences from where FrameLayout just placed the child, moving it to the
        // saved left and top.
        slideableContentView.offsetTopAndBottom(mSlideContentViewTop - slideableContentView.getTop());

        // The tint is refreshed so it matches the position just applied.
        updateStaticContentTint();
    }

    /**
     * Based only on the state recorded by onViewDragStateChanged.
     */
    public boolean isMoving() {
        return (mDraggingState == ViewDragHelper.STATE_DRAGGING
                || mDraggingState == ViewDragHelper.STATE_SETTLING);
    }

    /**
     * GONE also drops the static tint to 0, because updateStaticContentTint checks visibility.
     */
    public void hideSlidedContent() {
        final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
        slideView.setVisibility(View.GONE);
        updateStaticContentTint();
    }

    public void showSlidedContent() {
        final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
        slideView.setVisibility(View.VISIBLE);
        updateStaticContentTint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same enablement check as onInterceptTouchEvent.
        final View slideView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
        if (!isEnabled() || !slideView.isEnabled()) {
            return false;
        }

        // The tap detectors see every event first, whether or not the drag helper then handles it.
        detectToggleGesture(event);
        detectCollapseGesture(event);

        // The helper is fed only for touches over the handler or while already moving; returning
        // true keeps the rest of the gesture here.
        if (isMotionEventOverView(event, mHandlerView) || isMoving()) {
            mDragHelper.processTouchEvent(event);
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setSlideLayoutListener(SlideLayoutListener slideLayoutListener) {
        this.layoutListener = slideLayoutListener;
    }

    /**
     * Manually toggles the view
     */
    public void toggle() {
        // Toggling always animates.
        if (mIsExpanded) {
            collapse(true);
        } else {
            expand(true);
        }
    }

    /**
     * Connects ViewDragHelper to the layout: it limits movement to the vertical range, records
     * each position, and commits the expanded state when motion stops at an end.
     */
    public class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamps the top between the negative collapsed top and 0: a proposed -600 with start
            // -500 becomes -500, and 20 becomes 0.
            return Math.min(Math.max(top, getVerticalDragRangeStart(SlideLayout.this)),
                    getVerticalDragRangeEnd(SlideLayout.this));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper treat the child as vertically draggable.
            return getVerticalDragRange(SlideLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            int oldState = getDraggingState(SlideLayout.this);
            // Repeated reports of the same state are ignored so end-of-motion handling runs once.
            if (state == oldState) {
                return;
            }

            // Motion just ended, from either a drag or a settle; the flag and listener are updated
            // only if the view stopped exactly at an end.
            if ((oldState == ViewDragHelper.STATE_DRAGGING
                    || oldState == ViewDragHelper.STATE_SETTLING)
                    && state == ViewDragHelper.STATE_IDLE) {
                final int draggedViewTop = getDraggedViewTop(SlideLayout.this);

                if (draggedViewTop == getVerticalDragRangeStart(SlideLayout.this)) {
                    if (isExpanded(SlideLayout.this)) {
                        setExpanded(SlideLayout.this, false);
                        dispatchCollapse(SlideLayout.this);
                    }

                    // The rest position is saved so the next onLayout keeps the view where it
                    // stopped.
                    View movingView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
                    setSlideContentViewLeft(SlideLayout.this, movingView.getLeft());
                    setSlideContentViewTop(SlideLayout.this, getVerticalDragRangeStart(SlideLayout.this));
                } else if (draggedViewTop == getVerticalDragRangeEnd(SlideLayout.this)) {
                    if (!isExpanded(SlideLayout.this)) {
                        setExpanded(SlideLayout.this, true);
                        dispatchExpand(SlideLayout.this);
                    }

                    View movingView = getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
                    setSlideContentViewLeft(SlideLayout.this, movingView.getLeft());
                    setSlideContentViewTop(SlideLayout.this, getVerticalDragRangeEnd(SlideLayout.this));
                }

                // A final tint and slide event report the resting position.
                refreshStaticContentTint(SlideLayout.this);
                dispatchSlide(SlideLayout.this);
                invalidate();
            }

            // The new state is stored last, so isMoving still reflects the old state during the
            // handling above.
            setDraggingState(SlideLayout.this, state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Every frame of a drag or settle records the top, updates the tint and reports
            // progress to the listener.
            setDraggedViewTop(SlideLayout.this, top);
            refreshStaticContentTint(SlideLayout.this);
            dispatchSlide(SlideLayout.this);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            // A release exactly at an end needs no settle; only the flag and the listener event
            // are brought in line.
            final int draggedViewTop = getDraggedViewTop(SlideLayout.this);

            if (draggedViewTop == getVerticalDragRangeStart(SlideLayout.this)) {
                if (isExpanded(SlideLayout.this)) {
                    setExpanded(SlideLayout.this, false);
                    dispatchCollapse(SlideLayout.this);
                }
                return;
            } else if (draggedViewTop == getVerticalDragRangeEnd(SlideLayout.this)) {
                if (!isExpanded(SlideLayout.this)) {
                    setExpanded(SlideLayout.this, true);
                    dispatchExpand(SlideLayout.this);
                }
                return;
            }

            final float slideProgress = slideProgressOf(SlideLayout.this);
            // A fast downward fling expands and a fast upward fling collapses; otherwise the view
            // expands past half progress. Velocity 0 at progress 0.6 expands, while -900 at 0.9
            // collapses.
            final boolean manualOpenOrClose = (yVel > AUTO_OPEN_SPEED_LIMIT)
                    || (!(yVel < -AUTO_OPEN_SPEED_LIMIT) && (slideProgress > 0.5f));

            final int top = (!manualOpenOrClose)
                    ? getVerticalDragRangeStart(SlideLayout.this)
                    : getVerticalDragRangeEnd(SlideLayout.this);

            // Left is fixed at 0; the invalidate leads to computeScroll, which drives the settle
            // animation.
            SlideLayout.getDragHelper(SlideLayout.this).settleCapturedViewAt(0, top);
            SlideLayout.this.invalidate();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the slidable child can be captured; the static content never moves.
            return child == getChildAt(SLIDABLE_CONTENT_VIEW_INDEX);
        }
    }
}
