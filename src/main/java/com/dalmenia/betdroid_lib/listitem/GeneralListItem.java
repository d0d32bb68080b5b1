package com.dalmenia.betdroid_lib.listitem;

import android.view.View;
import android.view.ViewGroup;

/** A row of the library's lists: it makes its own view and tells its view type. */
public interface GeneralListItem {

    int getId();

    ListItemViewType getViewType();

    /** The row's view, reusing convertView where it can; the flag tells whether a divider shows below it. */
    View getView(View convertView, ViewGroup parent, boolean showsDividerView);

    /** True for a row that splits the list into sections. */
    boolean isSectionDivider();
}
