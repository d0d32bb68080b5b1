/*
 * Manages the SwipedFragmentContainer views that hold application fragments inside the content
 * root. Each new container is inserted just before the bottom navigation container, so it draws
 * above earlier containers but below that bar. mContainerPosition tracks the child index of the
 * top container and moves with every add and remove. mCurrentContainerIndex hands out view ids
 * from a cycle of three, and each Level selects the layout params.
 */
package com.dalmenia.betdroid_lib.ui.navigation;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.fragment.LoginFragment;
import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;
import com.dalmenia.betdroid_lib.ui.fragment.TutorialFragment;
import com.dalmenia.betdroid_lib.ui.view.SwipedFragmentContainer;

/**
 * Helper class to work with container in which Application Fragment can be added above current one.
 */
class FragmentContainer {

    private final ViewGroup mContentRootView;

    /**
     * Only ever increased by the add methods; getContainerIdByIndex resets it to 0 once it goes
     * past 2.
     */
    private int mCurrentContainerIndex = 0;

    /**
     * Child index of the topmost fragment container within mContentRootView.
     */
    private int mContainerPosition;

    private SwipedFragmentContainer mCurrentAppFragmentContainer;

    private SwipedFragmentContainer mPreviousAppFragmentContainer;

    private final float MARGIN_LOGIN_CONTAINER;

    public FragmentContainer(final ViewGroup contentRootView) {
        mContentRootView = contentRootView;
        if (contentRootView != null) {
            // Starts one below the bottom nav's index because addFragmentContainer increments it
            // before inserting. Example: bottom nav at child 3 gives 2, the first container goes
            // in at 3, and the nav shifts to 4.
            mContainerPosition = contentRootView.indexOfChild(contentRootView.findViewById(R.id.bottom_nav_container)) - 1;
        }
        MARGIN_LOGIN_CONTAINER = contentRootView.getResources().getDimension(R.dimen.login_fragment_container_margin);
    }

    /**
     * Creates content for application fragment
     */
    private SwipedFragmentContainer createAppFragmentContainer(final Level level, final int containerId){
        // BELOW_HEADER and FULLSCREEN both keep plain match-parent params; BELOW_CAROUSEL is laid
        // out under the carousel divider, and LOGIN gets a top margin cut down to whole pixels.
        final SwipedFragmentContainer fragmentContainer = new SwipedFragmentContainer(mContentRootView.getContext());
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (level) {
            case BELOW_HEADER:
                break;
            case BELOW_CAROUSEL:
                layoutParams.addRule(RelativeLayout.BELOW, R.id.carousel_divider);
                break;
            case FULLSCREEN:
                break;
            case LOGIN:
                layoutParams.topMargin = (int) MARGIN_LOGIN_CONTAINER;
                break;
            default:
                break;
        }
        fragmentContainer.setLayoutParams(layoutParams);
        fragmentContainer.setId(containerId);
        return fragmentContainer;
    }

    /**
     * Indexes 0 to 2 map to three fixed ids; any other index resets the counter and returns the
     * first id. So a fourth container reuses the first id, and after the add increments the index,
     * the fifth gets the second id.
     */
    private int getContainerIdByIndex() {
        switch (mCurrentContainerIndex) {
            case 0:
                return R.id.application_fragment_container_0;
            case 1:
                return R.id.application_fragment_container_1;
            case 2:
                return R.id.application_fragment_container_2;
        }

        mCurrentContainerIndex = 0;
        return R.id.application_fragment_container_0;
    }

    /**
     * Tutorial maps to FULLSCREEN, login to LOGIN and every other fragment to BELOW_HEADER;
     * BELOW_CAROUSEL is never returned here.
     */
    public static Level getFragmentLayerType(final NavigableFragment fragment) {
        if (fragment instanceof TutorialFragment) {
            return Level.FULLSCREEN;
        } else if (fragment instanceof LoginFragment) {
            return Level.LOGIN;
        }

        return Level.BELOW_HEADER;
    }

    /**
     * Adds container of the specified kind and returns it.
     * Fragment Container Level defines what container must have on the screen
     */
    public SwipedFragmentContainer addFragmentContainer(final Level level) {
        // Inserts at the incremented position, above the current top container, and makes the new
        // one current.
        mCurrentAppFragmentContainer = createAppFragmentContainer(level, getContainerIdByIndex());
        mCurrentContainerIndex += 1;
        mContainerPosition += 1;
        mContentRootView.addView(mCurrentAppFragmentContainer, mContainerPosition);

        return mCurrentAppFragmentContainer;
    }

    public SwipedFragmentContainer addFragmentContainerBelowCurrent(final Level level) {
        // Inserts at the old position, which moves the current container up one index, so the new
        // one sits directly under it and becomes the previous container.
        mPreviousAppFragmentContainer = createAppFragmentContainer(level, getContainerIdByIndex());
        mCurrentContainerIndex += 1;
        mContentRootView.addView(mPreviousAppFragmentContainer, mContainerPosition);
        mContainerPosition += 1;
        return mPreviousAppFragmentContainer;
    }

    public void removeCurrentFragmentContainer() {
        // The container below is promoted to current; only one previous container is tracked, so
        // none remains until addFragmentContainerBelowCurrent is called again.
        mCurrentAppFragmentContainer = mPreviousAppFragmentContainer;
        mPreviousAppFragmentContainer = null;
        mContentRootView.removeViewAt(mContainerPosition);
        mContainerPosition--;
    }

    public void removePreviousFragmentContainer() {
        // Removes the child directly below the top container.
        mContentRootView.removeViewAt(mContainerPosition - 1);
        mContainerPosition--;
    }

    public static enum Level {
        FULLSCREEN, BELOW_HEADER, BELOW_CAROUSEL, LOGIN
    }

}
