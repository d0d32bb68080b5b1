/*
 * Base class for a full-size page that slides horizontally over another page; subclasses supply
 * view setup and lifecycle callbacks. createView must run before open or close, because the
 * animators and visibility changes act on mView. Opening animates translationX from the view width
 * to zero and, when it ends, calls onOpened and then every registered Listener. Closing animates
 * from zero to the width and ends in closeInstantly, which hides the view and notifies listeners,
 * followed by onClosed. PageNavigation learns through these listeners that a transition has
 * finished.
 */
package com.dalmenia.betdroid_lib.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationPage {

    public interface Listener {
        public void onOpened(NavigationPage page);

        public void onClosed(NavigationPage page);
    }

    /**
     * Notified at the end of every open and close; PageNavigation registers itself for a single
     * transition and unregisters in the callback.
     */
    private final List<Listener> mListeners = new ArrayList<Listener>();

    protected ViewGroup mView;

    protected Context mContext;

    public NavigationPage(Context context) {
        mContext = context;
    }

    private Animator mOpenAnimator;
    private Animator mCloseAnimator;

    /**
     * Creates the animator that slides the page in from the right.
     *
     * @return the open animator
     */
    public Animator getOpenAnimator() {
        // The start offset is the width when the animator is created, so a zero width gives an
        // animation that does not move; open therefore builds animators only after layout.
        Animator animator = ObjectAnimator.ofFloat(mView, "translationX", mView
                .getWidth(), 0);
        animator.setDuration(320L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The page's own onOpened runs before the listeners, so subclass setup finishes
                // before PageNavigation pushes the page.
                onOpened();
                for (Listener l : mListeners) {
                    l.onOpened(NavigationPage.this);
                }
            }
        });
        return animator;
    }

    /**
     * Creates the animator that slides the page out to the right.
     *
     * @return the close animator
     */
    public Animator getCloseAnimator() {
        Animator animator = ObjectAnimator.ofFloat(mView, "translationX", 0, mView
                .getWidth());
        animator.setDuration(320L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // closeInstantly notifies listeners first, so onClosed runs after PageNavigation
                // has already popped this page.
                closeInstantly();
                onClosed();
            }
        });
        return animator;
    }

    /**
     * The view must be a ViewGroup for the cast; initViews runs right after so subclasses can find
     * their child views.
     */
    public final void createView(View view) {
        mView = (ViewGroup) view;
        initViews();
    }

    public View getView() {
        return mView;
    }

    public abstract void initViews();

    public void open() {
        mView.setVisibility(View.VISIBLE);

        // A zero size means no layout pass has happened yet; the listener removes itself, rebuilds
        // both animators with the measured width and calls open again.
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            // Wait for the layout so the animators know the page width
            mView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);

                            initAnimations();
                            open();
                        }
                    });
            return;
        }

        if (mOpenAnimator == null || mCloseAnimator == null) {
            initAnimations();
        }

        mOpenAnimator.start();
    }

    /**
     * Skips the animation and the page's own onOpened hook; only the listeners are notified.
     */
    public void openInstantly() {
        mView.setVisibility(View.VISIBLE);

        for (Listener l : mListeners) {
            l.onOpened(NavigationPage.this);
        }
    }

    /**
     * Closes the View.
     */
    public void close() {
        // Builds the animators if the page was never opened with animation; otherwise the ones
        // built earlier are reused.
        if (mOpenAnimator == null || mCloseAnimator == null) {
            initAnimations();
        }

        // onClosing runs here and again in closeInstantly when the animation ends.
        onClosing();
        mCloseAnimator.start();
    }

    /**
     * Closes the View.
     */
    public void closeInstantly() {
        mView.setVisibility(View.GONE);
        onClosing();

        for (Listener l : mListeners) {
            l.onClosed(NavigationPage.this);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public abstract void onOpened();

    public void onOverlapping() {
    }

    public abstract void onOverlapped();

    public void onClosing() {
    }

    /**
     * Is called when the page above this one has been closed.
     */
    public abstract void onReleased();

    public void onReleasing() {
    }

    /**
     * Creates the open and close animators.
     */
    private void initAnimations() {
        mOpenAnimator = getOpenAnimator();
        mCloseAnimator = getCloseAnimator();
    }

    public abstract void onClosed();

    public abstract void onPause();

    public abstract void onResume();


    /**
     * Drops both animators; a later open or close builds new ones.
     */
    public void onDestroy() {
        mOpenAnimator = null;
        mCloseAnimator = null;
    }

    /**
     * Duplicates are kept in the list; unregisterListener removes one occurrence.
     */
    public void registerListener(Listener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        mListeners.remove(listener);
    }

}
