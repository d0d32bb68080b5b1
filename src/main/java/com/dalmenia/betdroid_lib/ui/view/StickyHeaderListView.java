package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalmenia.betdroid_lib.listitem.GeneralListItem;

/**
 * The list view of the library's list screens; NestedScrollableListView builds on it. With a
 * header container, the section divider row of the topmost visible row stays shown in it.
 */
public class StickyHeaderListView extends ListView {

    private ViewGroup mHeaderContainer;
    private int mHeaderPosition = INVALID_POSITION;

    public StickyHeaderListView(Context context) {
        super(context);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        mHeaderContainer = headerContainer;
    }

    /** Called after each scroll and layout pass of the list. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ListAdapter adapter = getAdapter();
        if (mHeaderContainer == null || adapter == null) {
            return;
        }
        int section = INVALID_POSITION;
        for (int i = Math.min(getFirstVisiblePosition(), adapter.getCount() - 1); i >= 0; i--) {
            Object item = adapter.getItem(i);
            if (item instanceof GeneralListItem && ((GeneralListItem) item).isSectionDivider()) {
                section = i;
                break;
            }
        }
        if (section != mHeaderPosition) {
            mHeaderPosition = section;
            mHeaderContainer.removeAllViews();
            if (section != INVALID_POSITION) {
                mHeaderContainer.addView(adapter.getView(section, null, mHeaderContainer));
            }
        }
    }
}
