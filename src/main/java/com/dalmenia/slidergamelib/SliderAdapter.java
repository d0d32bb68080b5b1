package com.dalmenia.slidergamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The two pages of the slider pager: a transparent handle page, on which only the handle at the
 * right edge reacts to touches, and the game page that slides in over the content. Both pages
 * are {@link TouchDelegate}s that tell the pager what to do with each touch.
 */
public class SliderAdapter extends PagerAdapter {

    private static final int HANDLER_POSITION = 0;
    private static final int GAME_POSITION = 1;

    private final HandlerPage mHandlerPage;
    private final GamePage mGamePage;

    public SliderAdapter(@NonNull final Context context) {
        mHandlerPage = new HandlerPage(context);
        mGamePage = new GamePage(context);
        refresh();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final View page = (View) getItem(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view == object;
    }

    /**
     * @return the page view at the position; every page is a {@link TouchDelegate}.
     */
    public Object getItem(final int position) {
        return position == GAME_POSITION ? mGamePage : mHandlerPage;
    }

    public int getGamePosition() {
        return GAME_POSITION;
    }

    public int getHandlerPosition() {
        return HANDLER_POSITION;
    }

    public boolean isSliderGamePage(final int position) {
        return position == GAME_POSITION;
    }

    /**
     * Replaces the handle picture.
     *
     * @param look drawable resource of the handle, or 0 for the handle of the selected game.
     */
    public void updateLook(final int look) {
        mHandlerPage.setLook(look);
    }

    /**
     * A collapsed handle is not drawn and takes no touches.
     */
    public void setHandlerCollapsed(final boolean collapsed) {
        mHandlerPage.setCollapsed(collapsed);
    }

    /**
     * Reloads the pictures of the selected game.
     */
    public void refresh() {
        final int gameType = SliderGameManager.getCurrentGameType();
        mHandlerPage.setGameType(gameType);
        mGamePage.setGameType(gameType);
    }

    /**
     * Transparent page with the handle at the right edge, vertically centred.
     */
    private static final class HandlerPage extends View implements TouchDelegate {

        private final Rect mHandleBounds = new Rect();
        private final int mTouchMargin;
        private Drawable mHandle;
        private int mGameType;
        private int mLook;
        private boolean mCollapsed;
        private int mGesture = ACTION_IGNORE;

        HandlerPage(final Context context) {
            super(context);
            mTouchMargin = (int) (16 * context.getResources().getDisplayMetrics().density);
        }

        void setGameType(final int gameType) {
            mGameType = gameType;
            loadHandle();
        }

        void setLook(final int look) {
            mLook = look;
            loadHandle();
        }

        void setCollapsed(final boolean collapsed) {
            mCollapsed = collapsed;
            invalidate();
        }

        private void loadHandle() {
            final int resId = mLook != 0 ? mLook : SliderGamesConfig.getHandlerResourceId(mGameType);
            mHandle = ContextCompat.getDrawable(getContext(), resId);
            updateHandleBounds();
            invalidate();
        }

        private void updateHandleBounds() {
            if (mHandle == null) {
                mHandleBounds.setEmpty();
                return;
            }
            final int width = mHandle.getIntrinsicWidth();
            final int height = mHandle.getIntrinsicHeight();
            final int top = (getHeight() - height) / 2;
            mHandleBounds.set(getWidth() - width, top, getWidth(), top + height);
            mHandle.setBounds(mHandleBounds);
        }

        @Override
        protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateHandleBounds();
        }

        @Override
        protected void onDraw(@NonNull final Canvas canvas) {
            super.onDraw(canvas);
            if (!mCollapsed && mHandle != null) {
                mHandle.draw(canvas);
            }
        }

        private boolean isOnHandle(final MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            return x >= mHandleBounds.left - mTouchMargin && x <= mHandleBounds.right
                    && y >= mHandleBounds.top - mTouchMargin && y <= mHandleBounds.bottom + mTouchMargin;
        }

        /**
         * A gesture that starts on the handle scrolls the pager, or reports the game as not
         * accessible while no player is logged in to it. Any other gesture is left to the views
         * below.
         */
        @Override
        public int dispatchTouch(final MotionEvent event) {
            final int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                if (mCollapsed || mHandle == null || !isOnHandle(event)) {
                    mGesture = ACTION_IGNORE;
                } else if (!SliderGameManager.isAuthorized()) {
                    mGesture = ACTION_NOT_ACCESSIBLE;
                } else {
                    mGesture = ACTION_SCROLL;
                }
            }
            final int result = mGesture;
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mGesture = ACTION_IGNORE;
            }
            return result;
        }
    }

    /**
     * Page showing the selected game. A gesture that starts at its left edge drags the game back
     * out; every other touch belongs to the game.
     */
    private static final class GamePage extends FrameLayout implements TouchDelegate {

        private static final int BACKGROUND_COLOR = Color.argb(230, 0, 0, 0);

        private final ImageView mGameView;
        private final int mEdgeWidth;
        private int mGesture = ACTION_IGNORE;

        GamePage(final Context context) {
            super(context);
            setBackgroundColor(BACKGROUND_COLOR);
            mEdgeWidth = (int) (24 * context.getResources().getDisplayMetrics().density);
            mGameView = new ImageView(context);
            addView(mGameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        void setGameType(final int gameType) {
            mGameView.setImageResource(SliderGamesConfig.getSplashResource(gameType));
        }

        @Override
        public int dispatchTouch(final MotionEvent event) {
            final int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mGesture = event.getX() < mEdgeWidth ? ACTION_SCROLL : ACTION_CONSUME;
            }
            final int result = mGesture;
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mGesture = ACTION_IGNORE;
            }
            return result;
        }
    }
}
