// Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no package registry serves:
// only the members this app calls, with plain RelativeLayout-based behaviour.
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * A layout with a menu behind the content. Opening slides the content sideways and reveals the
 * menu; the menu follows with a parallax (behind scroll scale) and fades in (fade degree). The
 * content may be dragged or flung open and closed when sliding is enabled, and a tap on the
 * visible part of the content closes an open menu.
 */
public class SlidingMenu extends RelativeLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    // Values of setMode and setTouchModeAbove/Behind.
    private static final int MODE_LEFT = 0;
    private static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;

    private static final int ANIMATION_DURATION = 250;
    private static final int MARGIN_DP = 48;
    private static final float DEFAULT_BEHIND_WIDTH_FRACTION = 0.8f;

    private final FrameLayout mBehindView;
    private final FrameLayout mAboveView;
    private final Paint mFadePaint = new Paint();
    private final GradientDrawable mShadowDrawable;
    private final int mTouchSlop;
    private final int mMarginWidth;

    private int mMode = MODE_LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mTouchModeBehind = TOUCHMODE_MARGIN;
    private int mShadowWidth;
    private float mBehindScrollScale = 0.33f;
    private float mFadeDegree;
    private int mBehindWidth = -1;
    private boolean mSlidingEnabled = true;

    /** How far the content is moved, from 0 (closed) to the behind width (open). */
    private float mOffset;
    private boolean mMenuShowing;
    private ValueAnimator mAnimator;

    private OnOpenListener mOnOpenListener;
    private OnOpenedListener mOnOpenedListener;
    private OnCloseListener mOnCloseListener;
    private OnClosedListener mOnClosedListener;

    // Drag state.
    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;
    /** The running drag started from the closed state. */
    private boolean mDragOpening;
    private boolean mTapToClose;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBehindView = new FrameLayout(context);
        mAboveView = new FrameLayout(context);
        addView(mBehindView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mAboveView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBehindView.setVisibility(INVISIBLE);
        mFadePaint.setColor(Color.BLACK);
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0x66000000, 0x00000000});
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMarginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * 0 puts the menu on the left, 1 on the right.
     */
    public void setMode(int mode) {
        mMode = mode;
        applyBehindLayout();
        applyOffset();
    }

    /**
     * 0: the content can be dragged from a margin at its edge; 1: from anywhere; 2: not at all.
     */
    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /**
     * Same values as setTouchModeAbove, for dragging an open menu closed.
     */
    public void setTouchModeBehind(int touchMode) {
        mTouchModeBehind = touchMode;
    }

    /**
     * Width in pixels of the shadow the content casts on the menu.
     */
    public void setShadowWidth(int width) {
        mShadowWidth = width;
        invalidate();
    }

    /**
     * How much the menu moves along with the content: 0 keeps it still, 1 moves it as far as
     * the content.
     */
    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
        applyOffset();
    }

    /**
     * How dark the closed menu is drawn, from 0 (not darkened) to 1 (black); it brightens as the
     * menu opens.
     */
    public void setFadeDegree(float degree) {
        mFadeDegree = Math.max(0f, Math.min(1f, degree));
        invalidate();
    }

    /**
     * Width of the menu in pixels. Before this is set the menu takes 80% of the layout width.
     */
    public void setBehindWidth(int width) {
        mBehindWidth = width;
        applyBehindLayout();
        if (mMenuShowing) {
            mOffset = getBehindWidth();
        }
        applyOffset();
    }

    public void setContent(@LayoutRes int layoutId) {
        mAboveView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mAboveView, true);
    }

    public void setMenu(@LayoutRes int layoutId) {
        mBehindView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mBehindView, true);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOnOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    /**
     * Enables or disables opening and closing by dragging. toggle works either way.
     */
    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    /**
     * Closes an open menu, opens a closed one.
     */
    public void toggle(boolean animate) {
        if (mMenuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    private void showMenu(boolean animate) {
        mMenuShowing = true;
        if (mOnOpenListener != null) {
            mOnOpenListener.onOpen();
        }
        slideTo(getBehindWidth(), animate, true, true);
    }

    private void showContent(boolean animate) {
        mMenuShowing = false;
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
        slideTo(0, animate, false, true);
    }

    /**
     * Moves the content to the target offset; with notifyEnd the opened or closed listener is
     * told when it gets there.
     */
    private void slideTo(float target, boolean animate, final boolean opening, final boolean notifyEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate || mOffset == target) {
            mOffset = target;
            applyOffset();
            if (notifyEnd) {
                onSlideFinished(opening);
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!cancelled && notifyEnd) {
                    onSlideFinished(opening);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void onSlideFinished(boolean opened) {
        if (opened) {
            if (mOnOpenedListener != null) {
                mOnOpenedListener.onOpened();
            }
        } else if (mOnClosedListener != null) {
            mOnClosedListener.onClosed();
        }
    }

    private int getBehindWidth() {
        if (mBehindWidth > 0) {
            return mBehindWidth;
        }
        return (int) (getWidth() * DEFAULT_BEHIND_WIDTH_FRACTION);
    }

    /** +1 when the content moves right (menu on the left), -1 otherwise. */
    private int direction() {
        return mMode == MODE_LEFT ? 1 : -1;
    }

    private void applyBehindLayout() {
        LayoutParams params = (LayoutParams) mBehindView.getLayoutParams();
        params.width = mBehindWidth > 0 ? mBehindWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.addRule(mMode == MODE_LEFT ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        mBehindView.setLayoutParams(params);
    }

    private void applyOffset() {
        int behindWidth = getBehindWidth();
        mAboveView.setTranslationX(direction() * mOffset);
        // The menu starts moved back by scale * width and reaches its place when fully open.
        mBehindView.setTranslationX(-direction() * (behindWidth - mOffset) * mBehindScrollScale);
        mBehindView.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The default menu width follows the layout width.
        if (mMenuShowing && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = getBehindWidth();
        }
        applyOffset();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mBehindView && mBehindView.getVisibility() == VISIBLE) {
            drawFade(canvas);
        } else if (child == mAboveView && mOffset > 0) {
            drawShadow(canvas);
        }
        return result;
    }

    private void drawFade(Canvas canvas) {
        int behindWidth = getBehindWidth();
        if (mFadeDegree <= 0 || behindWidth <= 0) {
            return;
        }
        float closedFraction = 1f - Math.min(1f, mOffset / behindWidth);
        mFadePaint.setAlpha((int) (mFadeDegree * 255 * closedFraction));
        float shift = mBehindView.getTranslationX();
        canvas.drawRect(mBehindView.getLeft() + shift, mBehindView.getTop(),
                mBehindView.getRight() + shift, mBehindView.getBottom(), mFadePaint);
    }

    private void drawShadow(Canvas canvas) {
        if (mShadowWidth <= 0) {
            return;
        }
        int edge = (int) (mAboveView.getLeft() + mAboveView.getTranslationX());
        if (mMode == MODE_LEFT) {
            mShadowDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
        } else {
            edge += mAboveView.getWidth();
            mShadowDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
        }
        mShadowDrawable.draw(canvas);
    }

    /** Whether a touch at x may start dragging in the current state. */
    private boolean canStartDrag(float x) {
        int touchMode = mMenuShowing ? mTouchModeBehind : mTouchModeAbove;
        if (!mSlidingEnabled || touchMode > TOUCHMODE_FULLSCREEN) {
            return false;
        }
        if (touchMode == TOUCHMODE_FULLSCREEN || mMenuShowing) {
            return true;
        }
        // Margin mode: only from the edge the menu comes from.
        return mMode == MODE_LEFT ? x <= mMarginWidth : x >= getWidth() - mMarginWidth;
    }

    /** Whether x lies on the part of the content still visible beside an open menu. */
    private boolean isOnContent(float x) {
        float left = mAboveView.getLeft() + mAboveView.getTranslationX();
        return x >= left && x <= left + mAboveView.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownOffset = mOffset;
                mDragging = false;
                // A tap on the content beside an open menu closes the menu and does not reach
                // the content.
                mTapToClose = mMenuShowing && isOnContent(mDownX);
                return mTapToClose;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(event)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean startDragIfNeeded(MotionEvent event) {
        if (mDragging || !canStartDrag(mDownX)) {
            return mDragging;
        }
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            boolean opening = direction() * dx > 0;
            // Only drags towards the other state count.
            if (opening != mMenuShowing) {
                mDragging = true;
                mDragOpening = opening;
                mTapToClose = false;
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }
                if (opening) {
                    mMenuShowing = true;
                    if (mOnOpenListener != null) {
                        mOnOpenListener.onOpen();
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mTapToClose || canStartDrag(event.getX());
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(event)) {
                    float dx = direction() * (event.getX() - mDownX);
                    mOffset = Math.max(0, Math.min(getBehindWidth(), mDownOffset + dx));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    // Settles towards the nearer state.
                    boolean open = mOffset > getBehindWidth() / 2f;
                    if (open) {
                        // onOpen was already told when an opening drag started; a closing drag
                        // that did not go far enough only springs back.
                        slideTo(getBehindWidth(), true, true, mDragOpening);
                    } else {
                        showContent(true);
                    }
                } else if (mTapToClose) {
                    mTapToClose = false;
                    showContent(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mDragOpening) {
                        showContent(true);
                    } else {
                        slideTo(getBehindWidth(), true, true, false);
                    }
                }
                mTapToClose = false;
                return true;
            default:
                return true;
        }
    }
}
