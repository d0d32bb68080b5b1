/*
 * Adds and removes application fragments through the FragmentManager, giving each one its own
 * container view from FragmentContainer. A single isTransitioning flag serialises the work: each
 * public operation throws if another is still running. Adding above can animate; the flag is then
 * cleared only after the animation ends and the completion is posted to the handler. Removing the
 * current fragment always plays its exit animation before the fragment and its container are
 * removed. The Listener receives open and close callbacks around these steps.
 */
package com.dalmenia.betdroid_lib.ui.navigation;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;
import com.dalmenia.betdroid_lib.ui.view.SwipedFragmentContainer;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Class responsible for adding and removing application fragments.
 */
public class FragmentsController {

    /**
     * For an addition above, onFragmentOpen fires first and onFragmentOpened fires once entry
     * completes. For removal of the current fragment, onFragmentClose fires when the exit
     * animation starts and onFragmentClosed after removal. addFragmentBelow and
     * removePreviousFragment fire none of these.
     */
    public interface Listener {

        void onFragmentOpen(final NavigableFragment fragment, final boolean isAnimated);

        void onFragmentOpened(final NavigableFragment fragment);

        void onFragmentClose(final NavigableFragment fragment);

        void onFragmentClosed(final NavigableFragment fragment);

    }

    private static final String TAG = FragmentsController.class.getSimpleName();
    private static final Logger.Type LOG_TYPE = Logger.Type.Navigation;

    private final HomeActivity mHomeActivity;

    private final FragmentManager mFragmentManager;

    /**
     * Runs completion work after animations on the handler's thread, outside the animator
     * callbacks.
     */
    private final Handler mHandler;

    private final FragmentContainer mFragmentContainer;

    /**
     * Set at the start of each public operation and cleared when its work finishes; for
     * animations, it is cleared only inside the posted completion runnable.
     */
    private boolean isTransitioning;

    private final Listener mListener;

    public FragmentsController(final Handler handler, final HomeActivity activity, final ViewGroup rootView, final Listener listener) {
        mHandler = handler;
        mHomeActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
        mFragmentContainer = new FragmentContainer(rootView);

        mListener = listener;
    }

    /**
     * Does nothing once the activity is destroyed; executePendingTransactions runs the commit
     * immediately, so the fragment is attached when this returns.
     */
    private void addFragment(final Fragment fragment, final int containerId, final String tag) {
        if (mHomeActivity.isActivityDestroyed()) {
            return;
        }

        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.commit();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * The fragment is removed before its container view, and the flag is cleared before
     * onFragmentClosed, so the listener may start a new operation.
     */
    private void instantlyRemoveCurrentFragment(final NavigableFragment previousAppFragment) {
        removeFragment((Fragment) previousAppFragment);
        mFragmentContainer.removeCurrentFragmentContainer();
        isTransitioning = false;
        mListener.onFragmentClosed(previousAppFragment);
    }

    private void removeFragment(final Fragment fragment) {
        if (mHomeActivity.isActivityDestroyed()) {
            return;
        }

        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * Same pattern as addFragment but with replace; skipped when the activity is destroyed.
     */
    private void replaceFragment(final Fragment fragment, final int containerId, final String tag) {
        if (mHomeActivity.isActivityDestroyed()) {
            return;
        }

        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
        mFragmentManager.executePendingTransactions();
    }

    public void addFragmentAbove(final NavigableFragment fragment, final boolean isAnimated) {
        if (isTransitioning) {
            throw new RuntimeException("Cannot perform addFragmentAbove cause some another action is executing at this time!");
        }

        final String tag = "current_application_fragment";
        isTransitioning = true;

        // Every call creates a new top container whose level comes from the fragment's type.
        final SwipedFragmentContainer fragmentContainer = mFragmentContainer.addFragmentContainer(FragmentContainer.getFragmentLayerType(fragment));
        fragmentContainer.setNavigableFragment(fragment);

        // Since the transaction executes immediately, the fragment's view, if it creates one, can
        // be checked right below.
        replaceFragment((Fragment) fragment, fragmentContainer.getId(), tag);

        fragment.onStartEnter(isAnimated);
        mListener.onFragmentOpen(fragment, isAnimated);

        // With no animation or no view to animate, entry finishes synchronously: the flag is
        // cleared before onEndEnter and onFragmentOpened.
        if (!isAnimated || ((Fragment) fragment).getView() == null) {
            isTransitioning = false;
            fragment.onEndEnter();
            mListener.onFragmentOpened(fragment);
        } else {
            final View view = ((Fragment) fragment).getView();
            // Waits for the next layout so the enter animation gets the view's real width and
            // height; the listener removes itself first so the animation starts only once.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(final View v, final int left, final int top, final int right,
                                           final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    view.removeOnLayoutChangeListener(this);

                    final Animator enterAnim = fragment.getEnterAnimation(view.getWidth(), view.getHeight());
                    enterAnim.setDuration(UiHelper.FRAGMENT_ANIMATION_DURATION);
                    enterAnim.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Completion is posted rather than run in the animator callback; until
                            // it runs, any other operation would throw.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    isTransitioning = false;
                                    fragment.onEndEnter();
                                    mListener.onFragmentOpened(fragment);
                                }

                            });

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }
                    });
                    enterAnim.start();
                }

            });
        }
    }

    public void addFragmentBelow(final NavigableFragment fragment) {
        if (isTransitioning) {
            throw new RuntimeException("Cannot perform addFragmentBelow cause some another action is executing at this time!");
        }

        final String tag = "current_application_fragment";
        isTransitioning = true;

        // The container goes directly under the current one, so the new fragment is hidden behind
        // the top fragment.
        final SwipedFragmentContainer fragmentContainer = mFragmentContainer.addFragmentContainerBelowCurrent(FragmentContainer.getFragmentLayerType(fragment));
        fragmentContainer.setNavigableFragment(fragment);

        addFragment((Fragment) fragment, fragmentContainer.getId(), tag);

        // Synchronous, with no animation and no listener callbacks; the flag only guards the span
        // of this call.
        isTransitioning = false;
    }

    public boolean isAnimationExecuting() {
        return isTransitioning;
    }

    /**
     * previousAppFragment is the top fragment being closed; hiddenAppFragment, which may be null,
     * is the one about to be exposed.
     */
    public void removeCurrentFragment(final NavigableFragment previousAppFragment, final NavigableFragment hiddenAppFragment) {
        if (isTransitioning) {
            throw new RuntimeException("Cannot perform removeCurrentFragment cause some another action is executing at this time!");
        }

        isTransitioning = true;

        if (hiddenAppFragment != null) {
            // A content fragment that is hidden is shown first, so it is already visible while the
            // top fragment animates away.
            if (hiddenAppFragment.isContent()) {
                if (hiddenAppFragment.getInstance().isHidden()) {
                    final FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.show((Fragment) hiddenAppFragment);
                    transaction.commit();
                    mFragmentManager.executePendingTransactions();
                }
            }
        }

        previousAppFragment.onStartExit(hiddenAppFragment);

        final View fragmentView = ((Fragment) previousAppFragment).getView();
        final Animator exitAnim = previousAppFragment.getExitAnimation();
        exitAnim.setDuration(UiHelper.FRAGMENT_ANIMATION_DURATION);
        exitAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // Listeners are dropped and the removal is posted to the handler instead of
                // running inside the animator callback.
                animation.removeAllListeners();
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Clears any view animation before the fragment and its container are
                        // removed, which also clears the flag.
                        fragmentView.clearAnimation();
                        instantlyRemoveCurrentFragment(previousAppFragment);
                    }

                });

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mListener.onFragmentClose(previousAppFragment);
            }
        });
        exitAnim.start();
    }

    /**
     * Removes the fragment below the current one and the container directly under the top,
     * synchronously and without listener callbacks.
     */
    public void removePreviousFragment(final NavigableFragment fragment) {
        if (isTransitioning) {
            throw new RuntimeException("Cannot perform removePreviousFragment cause some another action is executing at this time!");
        }

        isTransitioning = true;

        removeFragment((Fragment) fragment);
        mFragmentContainer.removePreviousFragmentContainer();
        isTransitioning = false;
    }

}
