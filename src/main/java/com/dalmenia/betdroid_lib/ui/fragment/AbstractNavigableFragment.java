package com.dalmenia.betdroid_lib.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.ui.Refreshable;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * Base of the home screen's content fragments (the list screens and the portal pages): it knows
 * its home activity and whether it is settled, i.e. entered and on top (not entering, leaving or
 * covered). Its view is the layout of getContentLayoutID().
 */
public abstract class AbstractNavigableFragment extends Fragment implements NavigableFragment, Refreshable {

    protected Context mContext;
    protected HomeActivity mHomeActivity;
    protected BetdroidApplication mApplication;

    private boolean mSettled;
    private boolean mEditMode;
    private boolean mActivityResumed;
    private boolean mTouched;

    @Override
    public void onAttach(@NonNull Context context) {
        mContext = context;
        mHomeActivity = (HomeActivity) context;
        mApplication = BetdroidApplication.instance();
        super.onAttach(context);
    }

    /** The layout of the fragment's view. */
    public int getContentLayoutID() {
        return R.layout.frag_carousel_web;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutID(), container, false);
    }

    /** The carousel entry that this content belongs to. */
    public abstract CarouselType getType();

    /** Whether a horizontal swipe may take the fragment out. */
    public abstract boolean isSwipeable();

    /** The content changed to the one of args (a new breadcrumb of the same page). */
    public void onChangedContent(Bundle args) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            setArguments(args);
        } else {
            arguments.putAll(args);
        }
    }

    public boolean isSettled() {
        return mSettled;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public boolean isActivityResumed() {
        return mActivityResumed;
    }

    /** Whether a touch of the page is in progress. */
    public boolean isTouched() {
        return mTouched;
    }

    /** The carousel entered edit mode: the content must not react. */
    public void onEditModeEnabled() {
        mEditMode = true;
    }

    public void onEditModeDisabled() {
        mEditMode = false;
    }

    public void onActivityResume() {
        mActivityResumed = true;
    }

    public void onActivityPause() {
        mActivityResumed = false;
    }

    /** A touch of the page starts; bg is the view touched. */
    public void onTouchDown(MotionEvent event, View bg) {
        mTouched = true;
    }

    public void onTouchUp(MotionEvent event, View bg) {
        mTouched = false;
    }

    /** Refreshes the refreshable fragments that the page holds. */
    @Override
    public void refresh() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof Refreshable && child.getView() != null) {
                ((Refreshable) child).refresh();
            }
        }
    }

    @Override
    public void stopRefresh() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof Refreshable) {
                ((Refreshable) child).stopRefresh();
            }
        }
    }

    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public boolean isLoggedInRequired() {
        return false;
    }

    @Override
    public void onStartEnter(boolean isAnimated) {
        mSettled = false;
    }

    @Override
    public void onEndEnter() {
        mSettled = true;
    }

    @Override
    public void onStartExit(NavigableFragment nextFragment) {
        mSettled = false;
    }

    @Override
    public void onCover(NavigableFragment nextFragment) {
        mSettled = false;
    }

    @Override
    public void onUncover() {
        mSettled = true;
    }
}
