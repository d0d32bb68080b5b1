/*
 * Horizontal scroll view that lets the content be pulled past either edge: padding on the dragged
 * side stands in for the overscroll, and a return animation shrinks it to zero after the finger
 * lifts. onTouchEvent routes moves through makeMove, which picks a branch by where the visible
 * area sits; the branches share the starting x, current padding and direction. While padding
 * remains or the return runs, touches skip normal scrolling. Scroll changes reach a listener with
 * start and end notices.
 */
package com.dalmenia.betdroid_lib.carousel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.HorizontalScrollView;

import com.dalmenia.betdroid_lib.ui.animation.AnimationListenerAdapter;
import com.dalmenia.common_lib.Logger2;

public class DragDropHorizontalScrollView extends HorizontalScrollView implements DragDropLayout.DragDropScroll {
	private DragDropLayout.OnScrollChangedListener mScrollListener;

	private boolean mScrollTouchEnabled = true;
	/**
	 * The x where the current pull began; -1 means no pull is in progress and the next move sets
	 * it.
	 */
	private float mInitialDeviationValue = -1;
	private int mCurrentPadding;
	/**
	 * 1 while padding is on the right (pulling left), -1 while on the left, and 0 once the return
	 * animation has taken it.
	 */
	private int mScrollDirection;
	private boolean mReturnAnimationFinished = true;
	private final Rect rect = new Rect();

	public DragDropHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void adjustLeftShift(float x) {
		if (this.mInitialDeviationValue == -1) {
			this.mInitialDeviationValue = x;
			this.mCurrentPadding = 0;
		}
	}

	private void performEventWhileDeviatingToTheLeft(float x) {
		if (this.mScrollDirection == -1) {
			mInitialDeviationValue = -1;
		}

		adjustLeftShift(x);

		// Padding grows as the finger moves left of the start, so start 300 and x 260 give 40;
		// moving right of the start clamps it to 0.
		mCurrentPadding = (int)mInitialDeviationValue - (int)x;
		mScrollDirection = 1;
		if (mCurrentPadding < 0) {
			mCurrentPadding = 0;
		}

		setPadding(0, 0, mCurrentPadding, 0);

		// Scrolls to the child's width, which the scroll view clamps to its maximum, keeping the
		// end in view as the right padding grows.
		scrollTo(getChildAt(getChildCount() - 1).getWidth(), 0);
	}

	private void performEventWhileDeviatingToTheRight(float x) {
		if (mScrollDirection == 1) {
			mInitialDeviationValue = -1;
		}

		adjustLeftShift(x);

		mCurrentPadding = (int)x - (int)mInitialDeviationValue;
		mScrollDirection = -1;
		if (mCurrentPadding < 0) {
			mCurrentPadding = 0;
		}

		setPadding(mCurrentPadding, 0, 0, 0);
	}

	private void makeMove(float x) {
		getLocalVisibleRect(rect);
		// Content that fits entirely can be pulled either way; otherwise the left edge allows only
		// rightward pulls and the right edge only leftward ones, and in between no padding is
		// added.
		if (getScrollX() == 0 && rect.right >= getChildAt(getChildCount() - 1).getWidth()) {
			performMoveInAbsenceOfScroll(x);
		} else if (rect.left <= 0) {
			performEventWhileDeviatingToTheRight(x);
		} else if (rect.right >= getChildAt(getChildCount() - 1).getWidth()) {
			performEventWhileDeviatingToTheLeft(x);
		}
	}

	private void performMoveInAbsenceOfScroll(float x) {
		adjustLeftShift(x);
		// The sign of the distance decides the side: start 100 and x 130 give left padding 30,
		// while x 70 gives right padding 30.
		mCurrentPadding = (int)x - (int)mInitialDeviationValue;
		if (mCurrentPadding > 0) {
			mScrollDirection = -1;
			setPadding(mCurrentPadding, 0, 0, 0);
		} else {
			mScrollDirection = 1;
			setPadding(0, 0, Math.abs(mCurrentPadding), 0);
			scrollTo(getChildAt(getChildCount() - 1).getWidth(), 0);
		}
	}

	/**
	 * Brings a partly hidden item into view: off the left it scrolls to item width times
	 * previosItemCount, which lands on the item's edge only when earlier items share its width;
	 * off the right it scrolls just enough to show its right edge.
	 */
	public void adjustItemInScroll(View itemView, int previosItemCount) {
		Rect scrollBounds = new Rect();
		getLocalVisibleRect(scrollBounds);
		if (itemView.getLeft() < scrollBounds.left) {
			smoothScrollTo(itemView.getMeasuredWidth() * previosItemCount, 0);
		} else if (itemView.getRight() > scrollBounds.right) {
			smoothScrollBy(itemView.getRight() - scrollBounds.right, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return (this.mScrollTouchEnabled) && (super.onInterceptTouchEvent(event));
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (mScrollListener != null) {
			mScrollListener.onScrollChanged(l, t, oldl, oldt);

			if (l == 0) {
				mScrollListener.onScrollStart();
			}

			getLocalVisibleRect(rect);
			if (rect.right >= getChildAt(getChildCount() - 1).getWidth()) {
				mScrollListener.onScrollEnd();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are dropped until the return animation ends.
		if (!mReturnAnimationFinished) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				makeMove(event.getX());
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mInitialDeviationValue = -1;
				break;
		}

		// Leftover padding means a pull is active: lift or cancel starts the return, and the event
		// bypasses normal scrolling.
		if ((getPaddingLeft() > 0) || (getPaddingRight() > 0)) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				startReturnAnimation();
			}

			return false;
		}

		if (this.mScrollTouchEnabled) {
			try {
				return super.onTouchEvent(event);
			} catch (IllegalArgumentException e) {
				Logger2.error(DragDropHorizontalScrollView.class.getName(), e.toString());
			}
		}

		return false;
	}

	private void startReturnAnimation() {
		mReturnAnimationFinished = false;

		Animation returnAnimation = new ReturnAnimation(mScrollDirection);
		mScrollDirection = 0;
		returnAnimation.setDuration(500L);
		returnAnimation.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				DragDropHorizontalScrollView.setReturnAnimationFinished(DragDropHorizontalScrollView.this, true);
			}
		});

		startAnimation(returnAnimation);
	}

	@Override
	public void setScrollListener(DragDropLayout.OnScrollChangedListener scrollListener) {
		mScrollListener = scrollListener;
	}

	@Override
	public void setScrollTouchEnabled(boolean scrollTouchEnabled) {
		mScrollTouchEnabled = scrollTouchEnabled;
	}

	public static int getCurrentPadding(DragDropHorizontalScrollView view) {
		return view.mCurrentPadding;
	}

	public static void setCurrentPadding(DragDropHorizontalScrollView view, int currentPadding) {
		view.mCurrentPadding = currentPadding;
	}

	public static void setReturnAnimationFinished(DragDropHorizontalScrollView view, boolean b) {
		view.mReturnAnimationFinished = b;
	}

	public class ReturnAnimation extends Animation {
		private int direction;

		public ReturnAnimation(int direction) {
			this.direction = direction;
		}

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			DragDropHorizontalScrollView view = DragDropHorizontalScrollView.this;
			float currentPadding = DragDropHorizontalScrollView.getCurrentPadding(view);
			// Each frame scales the padding left by the previous frame, not the starting one, so
			// it falls faster than linear and reaches 0 at time 1: from 40, time 0.5 gives 20,
			// then 0.75 gives 5.
			int newPadding = (int)(currentPadding - (currentPadding * interpolatedTime));

			DragDropHorizontalScrollView.setCurrentPadding(view, newPadding);

			if (direction == -1) {
				view.setPadding(newPadding, 0, 0, 0);
			} else if (direction == 1) {
				view.setPadding(0, 0, newPadding, 0);
			}
		}
	}
}
