/*
 * A FrameLayout that lets its first child, the content, be collapsed and expanded along one edge
 * by dragging, flinging or tapping an optional second child, the handler. Touches pass from
 * dispatchTouchEvent, which spots taps, to onInterceptTouchEvent, which decides whether a move
 * starts a drag, and then to onTouchEvent, which resizes the content's clip and moves the handler
 * on each move. On release the layout expands or collapses based on fling velocity, or otherwise
 * on how far the drag went. Animations move mCurrentWidth or mCurrentHeight between the collapsed
 * size and the full size captured after the first layout. The layout also registers itself in
 * mListeners, so its own callbacks update isCollapsed, the drag start size and the content's
 * layout params.
 */
package com.dalmenia.betdroid_lib.ui.view.expandable;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLayout extends FrameLayout implements ExpandableLayoutListener {

    /**
     * Fling threshold in pixels per second, because the tracker is read after
     * computeCurrentVelocity(1000); a release slower than this on the swipe axis falls back to
     * handleHalfScreen.
     */
    private static final float MIN_SWIPE_VELOCITY = 800f;

    /**
     * Drag directions
     */
    public enum SwipeDirection {
        left,
        top,
        right,
        bottom
    }

    // Animation timing
    private static final int BASE_SETTLE_DURATION = 256; // ms
    /**
     * Upper bound for velocity- or distance-based settle times from computeAxisDuration.
     */
    private static final int MAX_SETTLE_DURATION = 400; // ms
    /**
     * Fixed duration used by taps (toogle) and by the halfway rule in handleHalfScreen.
     */
    private static final int EXPAND_COLLAPSE_DURATION = 300; // ms

    /**
     * Size in pixels the content keeps on the swipe axis when collapsed, from the collapsedSize
     * attribute (default 0); it is the lower clamp for every resize and animation.
     */
    private int mCollapsedValue;

    /**
     * Reset on every ACTION_DOWN in dispatchTouchEvent and again when a drag starts, so drag
     * offsets and the tap test measure from different points depending on the phase.
     */
    private float mFirstDownX;
    private float mFirstDownY;

    // Initial height and width(before dragging)
    private int mInitialHeight;
    /**
     * Content size on the swipe axis when the current drag began; onExpanded and onCollapsed set
     * it to the full or collapsed size, and resizeContentView adds the pointer offset to it.
     */
    private int mInitialWidth;
    /**
     * Last pointer position seen while dragging, read by handleHalfScreen to measure the total
     * drag distance.
     */
    private float mLastDownX;
    private float mLastDownY;

    /**
     * Platform slop and fling limits, filled in init; slop gates both tap detection and drag
     * interception.
     */
    private float mTouchSlop;
    private float mMaxVelocity;
    private float mMinVelocity;

    private SwipeDirection mSwipeDirection = SwipeDirection.top;

    private View mContentView;
    private View mHandlerView;

    /**
     * Reused scratch rect for hit tests, so no Rect is allocated per touch event.
     */
    private final Rect mDraggableRect = new Rect();

    /**
     * When true and a handler exists, only gestures that start over the handler can begin a drag.
     */
    private boolean isSwipeOnlyOnHandler = true;

    /**
     * Created on down or first drag move and recycled on every path that ends a gesture; null
     * means no gesture is being tracked.
     */
    private VelocityTracker mVTracker = null;

    /**
     * Extra vertical offset added to the handler in top and bottom modes only; the setter applies
     * it immediately and keeps it for later translations.
     */
    private int handlerAdditionalTranslationY;
    public void setHandlerAdditionalTranslationY(int handlerAdditionalTranslationY) {
        this.handlerAdditionalTranslationY = handlerAdditionalTranslationY;
        translateHandler();
    }

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public ExpandableLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Returns 0 below absMin and clamps to plus or minus absMax while keeping the sign; with min
     * 100 and max 8000, 50 gives 0 and -9000 gives -8000.
     */
    private int clampMag(int value, int absMin, int absMax) {
        final int absValue = Math.abs(value);
        if (absValue < absMin) return 0;
        if (absValue > absMax) return value > 0 ? absMax : -absMax;
        return value;
    }

    /**
     * Duration grows with the distance and shrinks with velocity, and is capped at
     * MAX_SETTLE_DURATION. With width 1080 and delta 300, the influence is sin((0.278-0.5)*0.471)
     * ≈ -0.105, so distance ≈ 540-56 = 484; at velocity 2000 that gives 4*round(242) = 968, capped
     * to 400. With zero velocity and size 600 it gives (0.5+1)*256 = 384.
     */
    private int computeAxisDuration(int delta, int velocity, int size) {
        if (delta == 0) {
            return 0;
        }

        // The distance term is always based on the layout width, even when the axis is vertical.
        final int width = getWidth();
        final int halfWidth = width / 2;
        final float distanceRatio = (float) Math.abs(delta) / size;
        final float distanceInfluenceForSnapDuration = distanceInfluenceForSnapDuration(Math.min(
                1.f, Math.abs(delta) / (float) width));
        final float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration;

        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            duration = (int) ((distanceRatio + 1) * BASE_SETTLE_DURATION);
        }

        return Math.min(duration, MAX_SETTLE_DURATION);
    }

    /**
     * Velocities below the platform minimum count as zero. Each axis is weighted by its share of
     * velocity, or by its share of distance when that axis has no velocity. Only the axis matching
     * the swipe direction gets a duration, so for vertical swipes with yvel 2000 and xvel 500 the
     * result is 0.8 of the y duration.
     */
    private int computeSettleDuration(int dx, int dy, int xvel, int yvel) {
        xvel = clampMag(xvel, (int) mMinVelocity, (int) mMaxVelocity);
        yvel = clampMag(yvel, (int) mMinVelocity, (int) mMaxVelocity);
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absXVel = Math.abs(xvel);
        int absYVel = Math.abs(yvel);
        int velDiv = (absXVel + absYVel);

        final float xweight = xvel != 0 ? (float) absXVel / velDiv : (float) absDx / (absDx + absDy);
        final float yweight = yvel != 0 ? (float) absYVel / velDiv : (float) absDy / (absDx + absDy);

        int xduration = 0;
        int yduration = 0;

        if (!isVerticalDirection()) {
            xduration = computeAxisDuration(dx, xvel, mFirstWidth - mCollapsedValue);
        }

        if (isVerticalDirection()) {
            yduration = computeAxisDuration(dy, yvel, mFirstHeight - mCollapsedValue);
        }

        return (int) (xduration * xweight + yduration * yweight);
    }

    /**
     * Maps 0..1 to about -0.233..0.233 (sin of ±0.236), so the effective snap distance stays
     * within roughly 77% to 123% of half the width.
     */
    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f; // center the values about 0.
        f *= 0.3f * (float) Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    /**
     * Check if the toggle gesture was made
     * @param event - MotionEvent
     * @return - True if toggle gesture was made, false otherwise
     */
    private boolean detectToggleGesture(MotionEvent event) {
        // A tap is an up within touch slop of the last down, landing over the handler; it also
        // ends any drag tracking so the tap does not settle as a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dX = event.getX() - mFirstDownX;
            float dY = event.getY() - mFirstDownY;
            float distanceSq = dX * dX + dY * dY;
            float slopSq = mTouchSlop * mTouchSlop;

            if (distanceSq < slopSq && isMotionEventOverView(event, mHandlerView)) {
                isDragging = false;
                if (mVTracker != null) {
                    mVTracker.recycle();
                }
                mVTracker = null;
                return true;
            }
        }
        return false;
    }

    /**
     * If we drag within directions we disabled, we shouldn't draw
     * this portion of layout
     *
     * @param canvas - Layout canvas
     * @param child - Child the view in the layout
     * @return Correct children canvas
     */
    private Canvas getCanvasForChild(Canvas canvas, View child) {
        // The save here is matched by the restore in drawChild; only the content is clipped, and
        // the handler draws unclipped.
        canvas.save();
        if (child == mContentView) {
            switch (mSwipeDirection) {
                case right:
                case bottom:
                    // Right and bottom modes keep the far part of the content visible, anchored at
                    // the full size, so the content shrinks toward that edge; the axis not being
                    // swiped stays at full size.
                    canvas.clipRect(mFirstWidth - mCurrentWidth, mFirstHeight - mCurrentHeight,
                            mFirstWidth, mFirstHeight);
                    break;
                case left:
                case top:
                    canvas.clipRect(0, 0, mCurrentWidth, mCurrentHeight);
                    break;
            }
        }
        return canvas;
    }

    /**
     * Positive means growing: in right mode, moving the pointer left enlarges the width; other
     * directions give 0.
     */
    private float getXOffset(float x) {
        float xOffset = 0;
        switch(mSwipeDirection) {
            case right:
                xOffset = mFirstDownX - x;
                break;
            case left:
                xOffset = x - mFirstDownX;
                break;
        }
        return xOffset;
    }

    /**
     * In top mode dragging down grows the height and in bottom mode dragging up does; horizontal
     * directions give 0.
     */
    private float getYOffset(float y) {
        float yOffset = 0;
        switch(mSwipeDirection) {
            case top:
                yOffset = y - mFirstDownY;
                break;
            case bottom:
                yOffset = mFirstDownY - y;
                break;
        }
        return yOffset;
    }

    /**
     * Consumes every event once dragging. MOVE feeds the tracker, computes velocity in px/s and
     * resizes. UP and CANCEL apply the final position, then try a fling and fall back to the
     * halfway rule before clearing drag state.
     */
    private boolean handleDraggingEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mVTracker == null) {
                    mVTracker = VelocityTracker.obtain();
                }
                mVTracker.addMovement(event);
                mVTracker.computeCurrentVelocity(1000);
                resizeContentView(event.getX(), event.getY());
                translateHandler();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                mLastDownX = event.getX();
                mLastDownY = event.getY();

                // This adds the up event but does not recompute velocity, so handleVelocity reads
                // the value computed on the last MOVE.
                if (mVTracker != null) {
                    mVTracker.addMovement(event);
                }

                resizeContentView(event.getX(), event.getY());
                translateHandler();

                if (!handleVelocity()) {
                    handleHalfScreen();
                }
                isDragging = false;
                if (mVTracker != null) {
                    mVTracker.recycle();
                }
                mVTracker = null;
                return true;
        }
        return true;
    }

    /**
     * Decides by the total pointer travel from drag start against half the travel range. With full
     * height 800 and collapsed size 200 the threshold is 300, so in top mode a 350 px downward
     * drag expands and a 250 px drag collapses.
     */
    private void handleHalfScreen() {
        boolean toExpand = true;
        switch (mSwipeDirection) {
            case right:
                if (mLastDownX - mFirstDownX >= (mFirstWidth - mCollapsedValue) / 2) {
                    toExpand = false;
                }
                break;
            case left:
                if (mLastDownX - mFirstDownX <= (mFirstWidth - mCollapsedValue) / 2) {
                    toExpand = false;
                }
                break;
            case top:
                if (mLastDownY - mFirstDownY <= (mFirstHeight - mCollapsedValue) / 2) {
                    toExpand = false;
                }
                break;
            case bottom:
                if (mLastDownY - mFirstDownY >= (mFirstHeight - mCollapsedValue) / 2) {
                    toExpand = false;
                }
                break;
            default:
                toExpand = false;
                break;
        }
        // Settle speed here is fixed and does not depend on the drag.
        mAnimationDuration = EXPAND_COLLAPSE_DURATION;
        if (toExpand) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Sets up a possible drag. On down it records the start and rejects touches outside the
     * handler when swipes are handler-only. On move it starts dragging at once over the handler,
     * or otherwise once the movement passes slop along the swipe axis. Anything else drops the
     * tracker. It returns whether touches should now be intercepted.
     */
    private boolean handleInterceptEvent(MotionEvent event) {
        View handler;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isSwipeOnlyOnHandler) {
                    View swipeArea = mHandlerView;
                    // With no handler the check is skipped, so a down anywhere can begin a drag.
                    if (swipeArea != null && !isMotionEventOverView(event, swipeArea)) {
                        firstTouchOnHandler = false;
                        return false;
                    }
                }

                firstTouchOnHandler = true;
                mFirstDownX = event.getX();
                mFirstDownY = event.getY();
                if (mVTracker == null) {
                    mVTracker = VelocityTracker.obtain();
                } else {
                    mVTracker.clear();
                }
                mVTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!firstTouchOnHandler) {
                    return false;
                }
                handler = mHandlerView;
                boolean handlerExists = handler != null;
                if (handlerExists && isMotionEventOverView(event, handler)) {
                    startDragging(event);
                    return true;
                }
                float currentX = event.getX();
                float currentY = event.getY();
                float dX = Math.abs(currentX - mFirstDownX);
                float dY = Math.abs(currentY - mFirstDownY);

                // A move off the handler that is not yet a clear axis drag cancels tracking for
                // this gesture, although later moves can still start a drag.
                if (isTouchIntercepted(dX, dY)) {
                    startDragging(event);
                    return true;
                }
                isDragging = false;
                if (mVTracker != null) {
                    mVTracker.recycle();
                }
                mVTracker = null;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                if (mVTracker != null) {
                    mVTracker.recycle();
                }
                mVTracker = null;
                break;
        }
        return isDragging;
    }

    /**
     * Returns false, so the caller uses the halfway rule, when there is no tracker or the
     * swipe-axis velocity is within ±800 px/s. Otherwise the fling sign chooses the direction: for
     * top, downward (positive y) expands and anything else collapses. The remaining distance to
     * that end feeds computeSettleDuration.
     */
    private boolean handleVelocity() {
        if (mVTracker == null) {
            return false;
        }

        float xvel = mVTracker.getXVelocity();
        float yvel = mVTracker.getYVelocity();
        boolean toExpand = false;

        if (isVerticalDirection() && yvel > -MIN_SWIPE_VELOCITY &&
                yvel < MIN_SWIPE_VELOCITY) {
            return false;
        } else if (!isVerticalDirection() && xvel > -MIN_SWIPE_VELOCITY
                && xvel < MIN_SWIPE_VELOCITY) {
            return false;
        }

        int xDiff = 0;
        int yDiff = 0;

        switch (mSwipeDirection) {
            case right:
                toExpand = xvel < -MIN_SWIPE_VELOCITY;
                if (toExpand) {
                    xDiff = mFirstWidth - mCurrentWidth;
                } else {
                    xDiff = mCurrentWidth - mCollapsedValue;
                }
                break;
            case left:
                toExpand = xvel > MIN_SWIPE_VELOCITY;
                if (toExpand) {
                    xDiff = mFirstWidth - mCurrentWidth;
                } else {
                    xDiff = mCurrentWidth - mCollapsedValue;
                }
                break;
            case top:
                toExpand = yvel > MIN_SWIPE_VELOCITY;
                if (toExpand) {
                    yDiff = mFirstHeight - mCurrentHeight;
                } else {
                    yDiff = mCurrentHeight - mCollapsedValue;
                }
                break;
            case bottom:
                toExpand = yvel < -MIN_SWIPE_VELOCITY;
                if (toExpand) {
                    yDiff = mFirstHeight - mCurrentHeight;
                } else {
                    yDiff = mCurrentHeight - mCollapsedValue;
                }
                break;
        }

        mAnimationDuration = computeSettleDuration(xDiff, yDiff, (int) xvel, (int) yvel);

        if (toExpand) {
            expand();
        } else {
            collapse();
        }
        return true;
    }

    /**
     * Initialize layout
     */
    private void init() {

        // Runs from onFinishInflate before super, so the children from XML already exist; child 0
        // is the content and optional child 1 is the handler.
        if (getChildCount() > 2) {
            throw new RuntimeException("ExpandableViewLayout can contain only two childs - content and handler");
        }

        ViewConfiguration config = ViewConfiguration.get(getContext());

        mTouchSlop = config.getScaledTouchSlop();
        mMaxVelocity = config.getScaledMaximumFlingVelocity();
        mMinVelocity = config.getScaledMinimumFlingVelocity();

        mContentView = getChildAt(0);

        if (mContentView == null) {
            throw new RuntimeException("ExpandableViewLayout should contain one child!");
        }

        if (getChildCount() > 1) {
            mHandlerView = getChildAt(1);
        } else {
            mHandlerView = null;
        }

        if (mHandlerView != null) {
            // Setting a click listener makes the handler clickable, so it consumes touches that
            // land on it.
            mHandlerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // The listener runs once after the first layout, when the content has real dimensions for
        // postInit, then removes itself.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                postInit();
            }
        });

        // The layout listens to its own events, so each fan-out loop also updates its own state
        // through onExpanded, onCollapsed and onStartDragging.
        mListeners.add(this);
    }

    /**
     * Compares screen raw coordinates, rounded to the nearest pixel, against the view's global
     * visible rect; a view with no visible area never matches.
     */
    private boolean isMotionEventOverView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        if (!view.getGlobalVisibleRect(mDraggableRect)) {
            return false;
        }
        int x = (int) (event.getRawX() + 0.5f);
        int y = (int) (event.getRawY() + 0.5f);
        return mDraggableRect.contains(x, y);
    }

    /**
     * True from startDragging until release or cancel; while set, onTouchEvent routes events to
     * handleDraggingEvent and interception is left to super.
     */
    private boolean isDragging;
    public boolean isCollapsed() {
        return isCollapsed;
    }
    /**
     * Read only in postInit, so changing it after the first layout has no effect.
     */
    private boolean isCollapsedOnStart;

    /**
     * Set when an expand or collapse animation starts and cleared in onExpanded or onCollapsed;
     * while set, touches are not handled and new animations are ignored.
     */
    private boolean isAnimated;

    public void setIsCollapsedOnStart(boolean isCollapsedOnStart) {
        this.isCollapsedOnStart = isCollapsedOnStart;
    }

    private boolean isCollapsed;
    private boolean isVerticalDirection() {
        return mSwipeDirection == SwipeDirection.top ||
                mSwipeDirection == SwipeDirection.bottom;
    }

    /**
     * Captures the full content size as the upper bound for all resizing. On the axis not being
     * swiped the current size stays full, so the clip never cuts that axis.
     */
    private void postInit() {
        mFirstHeight = mContentView.getHeight();
        mFirstWidth = mContentView.getWidth();
        mInitialHeight = isCollapsed ? mCollapsedValue : mFirstHeight;
        mInitialWidth = isCollapsed ? mCollapsedValue : mFirstWidth;
        mCurrentWidth = isVerticalDirection() ? mFirstWidth : mInitialWidth;
        mCurrentHeight = !isVerticalDirection() ? mFirstHeight : mInitialHeight;

        if (isCollapsedOnStart) {
            collapseInstantly();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, 0);
        try {
            mCollapsedValue = array.getDimensionPixelSize(R.styleable.ExpandableLayout_collapsedSize, 0);
            // Throws ArrayIndexOutOfBoundsException if the integer is outside 0..3.
            mSwipeDirection = SwipeDirection.values()[array.getInt(R.styleable.ExpandableLayout_swipe_direction, 1)];
            isCollapsedOnStart = array.getBoolean(R.styleable.ExpandableLayout_isCollapsed, false);
            isSwipeOnlyOnHandler = array.getBoolean(R.styleable.ExpandableLayout_isSwipeOnlyOnHandler, true);
        } finally {
            array.recycle();
        }
    }

    /**
     * Resize layout and handler based on drag movement
     *
     * @param x - Current pointer x coordinate
     * @param y - Current pointer y coordinate
     */
    private void resizeContentView(float x, float y) {
        // The new size is the drag start size plus the signed pointer offset, clamped to the
        // collapsed and full sizes. With collapsed 200, full 800 and a 250 px pull from collapsed,
        // the height becomes 450 and progress is 250/600 ≈ 0.417.
        int xDiff = (int) (mInitialWidth + getXOffset(x));
        int yDiff = (int) (mInitialHeight + getYOffset(y));
        float ratio = 0;
        switch (mSwipeDirection) {
            case right:
            case left:
                if (xDiff > mFirstWidth) {
                    xDiff = mFirstWidth;
                }
                if (xDiff < mCollapsedValue) {
                    xDiff = mCollapsedValue;
                }
                mCurrentWidth = xDiff;
                ratio = (float) (xDiff - mCollapsedValue) / (mFirstWidth - mCollapsedValue);
                break;
            case top:
            case bottom:
                if (yDiff > mFirstHeight) {
                    yDiff = mFirstHeight;
                }
                if (yDiff < mCollapsedValue) {
                    yDiff = mCollapsedValue;
                }
                mCurrentHeight = yDiff;
                ratio = (float) (yDiff - mCollapsedValue) / (mFirstHeight - mCollapsedValue);
                break;
        }

        for (ExpandableLayoutListener listener : mListeners) {
            listener.onExpandingProgress(ratio);
        }

        // Only a redraw is needed, because drawChild clips to the new current size and layout
        // params stay as they are.
        invalidate();

        mLastDownX = x;
        mLastDownY = y;
    }

    /**
     * Moves the origin to where the drag actually began, so the slop distance already travelled is
     * not added to the size.
     */
    private void startDragging(MotionEvent event) {
        mFirstDownX = event.getX();
        mFirstDownY = event.getY();
        isDragging = true;
        for(ExpandableLayoutListener listener : mListeners) {
            listener.onStartDragging();
        }
    }

    /**
     * Offsets the handler by the amount the content has shrunk, so it follows the moving edge. In
     * top mode with full 800 and current 300 it moves up by 500, plus the extra vertical offset.
     */
    private void translateHandler() {
        if (mHandlerView == null) {
            return;
        }

        switch (mSwipeDirection) {
            case right:
                ViewHelper.setTranslationX(mHandlerView, mFirstWidth - mCurrentWidth);
                break;
            case left:
                ViewHelper.setTranslationX(mHandlerView, -mFirstWidth + mCurrentWidth);
                break;
            case top:
                ViewHelper.setTranslationY(mHandlerView, -mFirstHeight + mCurrentHeight + handlerAdditionalTranslationY);
                break;
            case bottom:
                ViewHelper.setTranslationY(mHandlerView, mFirstHeight - mCurrentHeight + handlerAdditionalTranslationY);
                break;
        }
    }

    private void translateHandlerOld() {
        switch (mSwipeDirection) {
            case right:
                ((LayoutParams) mHandlerView.getLayoutParams()).leftMargin =
                        mFirstWidth - mCurrentWidth;
                break;
            case left:
                ((LayoutParams) mHandlerView.getLayoutParams()).leftMargin =
                        -mFirstWidth + mCurrentWidth;
                break;
            case top:
                ((LayoutParams) mHandlerView.getLayoutParams()).bottomMargin =
                        mFirstHeight - mCurrentHeight;
                break;
            case bottom:
                ((LayoutParams) mHandlerView.getLayoutParams()).topMargin =
                        mFirstHeight - mCurrentHeight;
                break;
        }
        mHandlerView.requestLayout();
    }

    /**
     * Changes the content's real layout size, which makes the parent reflow; this is separate from
     * the clip used while animating.
     */
    private void updateLayoutParams(int width, int height) {
        mContentView.getLayoutParams().width = width;
        mContentView.getLayoutParams().height = height;
        mContentView.requestLayout();
    }

    /**
     * Full content size from the first layout, shifted by later size changes in onSizeChanged.
     */
    private int mFirstHeight;
    private int mFirstWidth;
    /**
     * Size currently drawn on the swipe axis; the animator, drag resize and instant methods write
     * it and the clip and handler read it.
     */
    private int mCurrentHeight;
    private int mCurrentWidth;
    /**
     * Set before each expand or collapse call by toogle, handleHalfScreen or handleVelocity; a
     * direct public expand or collapse call uses whatever value was last stored.
     */
    private int mAnimationDuration = EXPAND_COLLAPSE_DURATION;
    private final List<ExpandableLayoutListener> mListeners = new ArrayList<>();
    /**
     * Shared by both animators: it stores the animated size and reports progress as a fraction of
     * the range from collapsed to full. For example, 500 of 200..800 reports 0.5.
     */
    private final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float ratio = 0;
            if (isVerticalDirection()) {
                mCurrentHeight = (Integer) animation.getAnimatedValue();
                int normalizedValue = mCurrentHeight - mCollapsedValue;
                int normalizedMax = mFirstHeight - mCollapsedValue;
                ratio = (float) normalizedValue / normalizedMax;
            } else {
                mCurrentWidth = (Integer) animation.getAnimatedValue();
                int normalizedValue = mCurrentWidth - mCollapsedValue;
                int normalizedMax = mFirstWidth - mCollapsedValue;
                ratio = (float) normalizedValue / normalizedMax;
            }
            translateHandler();
            for (ExpandableLayoutListener listener : mListeners) {
                listener.onExpandingProgress(ratio);
            }
            invalidate();
        }
    };

    @Override
    public void onExpand() {}

    /**
     * Runs at the end of the expand animation or in expandInstantly; it resets the drag base to
     * full size and unlocks touches.
     */
    @Override
    public void onExpanded() {
        isAnimated = false;

        isCollapsed = false;
        mInitialHeight = mFirstHeight;
        mInitialWidth = mFirstWidth;
        translateHandler();
        for(ExpandableLayoutListener listener : mListeners) {
            listener.onExpandingProgress(1);
        }
    }

    @Override
    public void onExpandingProgress(float progress) {

    }

    @Override
    public void onCollapse() {

    }

    /**
     * Shrinks the content's real layout to the collapsed size, so surrounding views reflow only
     * after the collapse finishes.
     */
    @Override
    public void onCollapsed() {
        isAnimated = false;
        isCollapsed = true;
        mInitialHeight = mCollapsedValue;
        mInitialWidth = mCollapsedValue;
        translateHandler();
        for(ExpandableLayoutListener listener : mListeners) {
            listener.onExpandingProgress(0);
        }

        updateLayoutParams(mCurrentWidth, mCurrentHeight);
    }

    /**
     * Restores full layout size before a drag from collapsed, because otherwise the content would
     * have nothing beyond the collapsed size to reveal.
     */
    @Override
    public void onStartDragging() {
        if (isCollapsed) {
            updateLayoutParams(mFirstWidth, mFirstHeight);
        }
    }

    private boolean isSwipeAvailable = true;

    /**
     * Add listener to the layout events
     * @param listener - new LayoutListener
     */
    public void addExpandableListener(ExpandableLayoutListener listener) {
        // Listeners are called in order of registration; they are never removed here.
        mListeners.add(listener);
    }

    /**
     * Ignored while an animation runs. The end callback goes through onCollapsed, which clears
     * isAnimated and sets isCollapsed.
     */
    public void collapse() {

        if (isAnimated) {
            return;
        }
        ValueAnimator animation;
        if (isVerticalDirection()) {
            animation = ValueAnimator.ofInt(mCurrentHeight, mCollapsedValue);
        } else {
            animation = ValueAnimator.ofInt(mCurrentWidth, mCollapsedValue);
        }
        animation.addUpdateListener(mAnimatorUpdateListener);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for(ExpandableLayoutListener listener : mListeners) {
                    listener.onCollapsed();
                }
            }
        });

        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(mAnimationDuration);

        isAnimated = true;
        for(ExpandableLayoutListener listener : mListeners) {
            listener.onCollapse();
        }
        animation.start();
    }

    /**
     * Skips when already collapsed. Otherwise it jumps the size and fires both callbacks to every
     * listener, so onCollapsed applies the state and layout params with no animation.
     */
    public void collapseInstantly() {
        if (isCollapsed) {
            return;
        }
        if (isVerticalDirection()) {
            mCurrentHeight = mCollapsedValue;
        } else {
            mCurrentWidth = mCollapsedValue;
        }

        for(ExpandableLayoutListener listener : mListeners) {
            listener.onCollapse();
            listener.onCollapsed();
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the down position before any child or interception sees it, for the tap test on
        // the matching up.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstDownX = event.getX();
                mFirstDownY = event.getY();
                break;
        }
        // Runs before super dispatch, so a tap over the handler toggles even when a child consumes
        // the event.
        if (detectToggleGesture(event)) {
            toogle();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Canvas childCanvas = getCanvasForChild(canvas, child);
        boolean isResult = super.drawChild(childCanvas, child, drawingTime);
        childCanvas.restore();
        return isResult;
    }

    /**
     * Enlarges the real layout to full size first so the growing clip has content to show. The end
     * callback goes through onExpanded.
     */
    public void expand() {
        if (isAnimated) {
            return;
        }
        updateLayoutParams(mFirstWidth, mFirstHeight);
        ValueAnimator animation;
        if (isVerticalDirection()) {
            animation = ValueAnimator.ofInt(mCurrentHeight, mFirstHeight);
        } else {
            animation = ValueAnimator.ofInt(mCurrentWidth, mFirstWidth);
        }

        animation.addUpdateListener(mAnimatorUpdateListener);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for(ExpandableLayoutListener listener : mListeners) {
                    listener.onExpanded();
                }
            }
        });
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(mAnimationDuration);

        isAnimated = true;
        for(ExpandableLayoutListener listener : mListeners) {
            listener.onExpand();
        }
        animation.start();
    }

    /**
     * Skips when already expanded; layout params are set to full before the size jumps.
     */
    public void expandInstantly() {
        if (!isCollapsed) {
            return;
        }
        updateLayoutParams(mFirstWidth, mFirstHeight);
        if (isVerticalDirection()) {
            mCurrentHeight = mFirstHeight;
        } else {
            mCurrentWidth = mFirstWidth;
        }

        for(ExpandableLayoutListener listener : mListeners) {
            listener.onExpand();
            listener.onExpanded();
        }
        invalidate();
    }

    private boolean firstTouchOnHandler = false;

    @Override
    public void onFinishInflate() {
        // init runs before super so its child checks happen as soon as inflation ends.
        init();
        super.onFinishInflate();
    }

    /**
     * A drag starts only when movement exceeds slop on the swipe axis while staying under slop on
     * the other axis. With slop 16 in vertical mode, dy 20 with dx 5 starts a drag, but dx 20 does
     * not.
     */
    public boolean isTouchIntercepted(double dx, double dy) {
        boolean value = false;
        if (isVerticalDirection()) {
            value = dy > mTouchSlop && dx < mTouchSlop;
        } else {
            value = dx > mTouchSlop && dy < mTouchSlop;
        }
        return value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean isResult;

        // No gestures are taken during an animation, because collapse and expand would ignore them
        // anyway.
        if (isAnimated) {
            return false;
        }

        if (isSwipeAvailable && !isDragging) {
            isResult = handleInterceptEvent(event);
            if (!isResult) {
                // if layout has child with intercept touch that can't be
                // detected in handleInterceptEvent
                isResult = super.onInterceptTouchEvent(event);
            }
        } else {
            isResult = super.onInterceptTouchEvent(event);
        }

        return isResult;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // oldh > 0 - size changed after the first layout
        if (oldh > 0) {
            // Shifts the full size by the change, so 800 becomes 900 when height goes from 1000 to
            // 1100.
            mFirstHeight = mFirstHeight + h - oldh;
            mFirstWidth = mFirstWidth + w - oldw;
            boolean wasCollapsed = isCollapsed;
            // Flipping the flag gets past the early return in the instant method, which then
            // reapplies the previous state at the new size and sets the flag back.
            isCollapsed = !wasCollapsed;
            if (!wasCollapsed) {
                expandInstantly();
            } else {
                collapseInstantly();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isAnimated) {
            return false;
        }

        // Events reach this method only after interception or when no child consumed them; without
        // a drag the framework default applies.
        if (!isDragging) {
            return super.onTouchEvent(event);
        } else {
            return handleDraggingEvent(event);
        }
    }

    public void setSwipeAvailable(boolean swipeAvailable) {
        isSwipeAvailable = swipeAvailable;
    }

    /**
     * Always uses the fixed duration, and does nothing while an animation runs because expand and
     * collapse return early.
     */
    public void toogle() {
        mAnimationDuration = EXPAND_COLLAPSE_DURATION;
        if (isCollapsed) {
            expand();
        } else {
            collapse();
        }
    }
}
