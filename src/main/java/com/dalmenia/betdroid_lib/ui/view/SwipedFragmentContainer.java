package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;

/** The container of one application screen, which knows the screen that it holds. */
public class SwipedFragmentContainer extends FrameLayout {

    private NavigableFragment mNavigableFragment;

    public SwipedFragmentContainer(Context context) {
        super(context);
    }

    public void setNavigableFragment(NavigableFragment fragment) {
        mNavigableFragment = fragment;
    }

    public NavigableFragment getNavigableFragment() {
        return mNavigableFragment;
    }
}
