package com.dalmenia.slidergamelib;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of every screen. It can host a {@link SliderGameView}: a handle at the right edge
 * that the player drags to slide a game in over the content. Without {@link #initSliderGame} or
 * with slider games unsupported it stays a plain activity: the slider is hidden and every slider
 * call does nothing.
 * <p>
 * The activity also listens to the dialogs shown over it (it is their show and dismiss listener):
 * while one is on screen the handle is collapsed.
 */
public abstract class SliderGameActivity extends AppCompatActivity
        implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private SliderGameView mSliderGameView;
    private SliderAdapter mSliderAdapter;
    private SliderGameAvailability mAvailability;
    private SliderEventListener mEventListener;
    private SliderGameDisplayable mDisplayable;
    private boolean mSliderSupported;
    private boolean mHandlerCollapsed;
    private boolean mPromotionRunning;
    private int mShownDialogs;

    private final SliderGameScrollListener mScrollListener = new SliderGameScrollListener() {
        @Override
        public void onSliderClosed() {
            SliderGameActivity.this.onSliderClosed();
        }

        @Override
        public void onSliderOpened(final boolean withHandler) {
            SliderGameActivity.this.onSliderOpened(withHandler);
        }

        @Override
        public void onSliderScrolling(final int position, final float positionOffset, final int positionOffsetPixels) {
            // only the settled states matter to the activity
        }

        @Override
        public void onSliderStartScrolling() {
            // only the settled states matter to the activity
        }
    };

    private final PagerActionListener mActionListener = new PagerActionListener() {
        @Override
        public void onMissingScreenName() {
            if (mEventListener != null) {
                mEventListener.onGameNotAccessible();
            }
        }
    };

    /**
     * Connects the slider view of the layout.
     *
     * @param sliderGameView the slider view, may be null when the layout has none.
     * @param availability   decides whether the slider may be shown.
     * @param eventListener  receives the events the application acts on.
     * @param supported      <code>false</code> hides the slider for good (brand without slider
     *                       games).
     */
    public void initSliderGame(@Nullable final SliderGameView sliderGameView, final SliderGameAvailability availability,
                               final SliderEventListener eventListener, final boolean supported) {
        mSliderGameView = sliderGameView;
        mAvailability = availability;
        mEventListener = eventListener;
        mSliderSupported = supported && sliderGameView != null;
        if (sliderGameView == null) {
            return;
        }
        if (!mSliderSupported) {
            sliderGameView.setVisibility(View.GONE);
            return;
        }
        mSliderAdapter = new SliderAdapter(this);
        mSliderAdapter.setHandlerCollapsed(mHandlerCollapsed);
        final SliderPager pager = sliderGameView.getPager();
        pager.setAdapter(mSliderAdapter);
        pager.setCurrentItem(mSliderAdapter.getHandlerPosition(), false);
        pager.addScrollUniqueListener(mScrollListener);
        pager.addActionUniqueListener(mActionListener);
        updateSliderVisibility();
    }

    /**
     * Adds a listener to the sliding state of the slider; ignored without a slider view or when
     * the listener is already registered.
     */
    public void addSliderScrollListener(final SliderGameScrollListener listener) {
        if (mSliderGameView != null) {
            mSliderGameView.getPager().addScrollUniqueListener(listener);
        }
    }

    /**
     * @return <code>true</code> if this screen can show the slider game at all.
     */
    public boolean isActivitySupportsSliderGames() {
        return false;
    }

    /**
     * Stores which screen decides about the slider and recomputes its visibility. A null
     * displayable hides the slider.
     */
    public void updateSliderVisibility(@Nullable final SliderGameDisplayable displayable) {
        mDisplayable = displayable;
        updateSliderVisibility();
    }

    /**
     * Shows the slider only when it is supported by the brand and this activity, available, allowed
     * by the current screen and the window is not full screen. Hiding it closes an open game.
     */
    public void updateSliderVisibility() {
        if (!mSliderSupported) {
            return;
        }
        final boolean show = shouldShowSlider();
        if (!show && isSliderGameOpened()) {
            mSliderGameView.getPager().close(false);
        }
        mSliderAdapter.refresh();
        final int visibility = show ? View.VISIBLE : View.INVISIBLE;
        if (mSliderGameView.getVisibility() != visibility) {
            mSliderGameView.setVisibility(visibility);
        }
    }

    private boolean shouldShowSlider() {
        return isActivitySupportsSliderGames()
                && mAvailability != null && mAvailability.isAvailable()
                && mDisplayable != null && mDisplayable.isShowSliderGame()
                && !isFullScreen();
    }

    private boolean isFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public boolean isSliderGameOpened() {
        return mSliderSupported && mSliderGameView.getPager().isOpened();
    }

    /**
     * Slides an open game out.
     */
    public void closeSliderGame() {
        if (isSliderGameOpened()) {
            mSliderGameView.getPager().close(true);
        }
    }

    /**
     * Slides the game in while the slider is shown.
     *
     * @param gameType game to select first; a type that is not offered keeps the selected game.
     */
    public void openSliderGame(final int gameType) {
        if (!mSliderSupported || mSliderGameView.getVisibility() != View.VISIBLE || isSliderGameOpened()) {
            return;
        }
        SliderGameManager.setCurrentGameType(gameType);
        mSliderAdapter.refresh();
        mSliderGameView.getPager().open();
    }

    /**
     * Collapses or expands the handle; {@link #onCollapsedStateChanged} follows each change.
     */
    public void changeSliderHandlerState(final boolean collapse) {
        if (mHandlerCollapsed != collapse) {
            mHandlerCollapsed = collapse;
            onCollapsedStateChanged(collapse);
        }
    }

    public boolean isSliderHandlerCollapsed() {
        return mHandlerCollapsed;
    }

    /**
     * Applies the collapsed state to the handle.
     */
    public void onCollapsedStateChanged(final boolean collapsed) {
        if (mSliderAdapter != null) {
            mSliderAdapter.setHandlerCollapsed(collapsed);
        }
    }

    /**
     * Plays the promotion of the selected game over the slider, when the slider is shown, the game
     * is closed and no promotion is running.
     */
    public void prompt() {
        if (!mSliderSupported || mSliderGameView.getVisibility() != View.VISIBLE
                || isSliderGameOpened() || mPromotionRunning) {
            return;
        }
        final int promotion = SliderGamesConfig.getScreenResource(SliderGameManager.getCurrentGameType());
        mSliderGameView.getPrompter().prompt(promotion, new PrompterView.Listener() {
            @Override
            public void onPromptStart() {
                onSliderPromotionStart();
            }

            @Override
            public void onPromptFinish() {
                onSliderPromotionFinish();
            }
        });
    }

    public void onSliderPromotionStart() {
        mPromotionRunning = true;
    }

    public void onSliderPromotionFinish() {
        mPromotionRunning = false;
    }

    /**
     * @return <code>true</code> while a dialog reported through {@link #onShow} is still on
     * screen over this activity.
     */
    public boolean isActiveRTC() {
        return mShownDialogs > 0;
    }

    /**
     * The game settled open.
     *
     * @param byHandle <code>true</code> if the player dragged the handle.
     */
    public void onSliderOpened(final boolean byHandle) {
        SliderGameManager.setGameVisible(true);
    }

    /**
     * The game settled closed.
     */
    public void onSliderClosed() {
        SliderGameManager.setGameVisible(false);
    }

    /**
     * A dialog was shown over the activity: the handle collapses until it is dismissed.
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        mShownDialogs++;
        changeSliderHandlerState(true);
    }

    /**
     * A dialog reported through {@link #onShow} was dismissed; the handle expands again. A
     * dismiss without a show changes nothing.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (mShownDialogs > 0) {
            mShownDialogs--;
            changeSliderHandlerState(false);
        }
    }
}
