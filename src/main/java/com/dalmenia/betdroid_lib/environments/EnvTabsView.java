package com.dalmenia.betdroid_lib.environments;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A scrollable row of environment tabs. Tapping a tab reports its number to the listener; the
 * owner then selects it with {@link #selectTab(int)}.
 */
public class EnvTabsView extends HorizontalScrollView {

    /** Told which tab was tapped. The returned value is not used. */
    public interface OnTabSelectListener {
        int onTabSelected(int tabNumber);
    }

    private static final float UNSELECTED_ALPHA = 0.6f;

    private LinearLayout mTabs;
    @Nullable
    private OnTabSelectListener mListener;
    private int mSelected = -1;

    public EnvTabsView(Context context) {
        super(context);
        init(context);
    }

    public EnvTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnvTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs with one per adapter entry and keeps the selection if it still exists. */
    public void setAdapter(@NonNull EnvTabsAdapter adapter) {
        mTabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int tabNumber = i;
            View tab = adapter.getView(i, mTabs);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTabSelected(tabNumber);
                    }
                }
            });
            mTabs.addView(tab);
        }
        int selected = mSelected;
        mSelected = -1;
        if (selected >= 0 && selected < mTabs.getChildCount()) {
            selectTab(selected);
        } else {
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                markTab(mTabs.getChildAt(i), false);
            }
        }
    }

    public void setOnTabSelectorListener(@Nullable OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Highlights the tab and scrolls it into view; an unknown number clears the highlight. */
    public void selectTab(int position) {
        mSelected = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            markTab(mTabs.getChildAt(i), i == position);
        }
        final View tab = getTabViewAtIndex(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    /** The tab view at the index, or null when there is none. */
    @Nullable
    public View getTabViewAtIndex(int index) {
        if (index < 0 || index >= mTabs.getChildCount()) {
            return null;
        }
        return mTabs.getChildAt(index);
    }

    private static void markTab(View tab, boolean selected) {
        tab.setSelected(selected);
        tab.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
        if (tab instanceof TextView) {
            ((TextView) tab).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
