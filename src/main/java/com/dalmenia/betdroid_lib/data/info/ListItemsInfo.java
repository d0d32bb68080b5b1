package com.dalmenia.betdroid_lib.data.info;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;

import java.util.List;

/** Loaded data that a list shows: its items, and the breadcrumb trail that leads to them. */
public class ListItemsInfo<T> extends Info {

    private final List<T> mItems;
    @NonNull
    private final ContentDescription[] mBreadCrumb;

    public ListItemsInfo(List<T> items) {
        this(items, new ContentDescription[0]);
    }

    public ListItemsInfo(List<T> items, @NonNull ContentDescription[] breadCrumb) {
        mItems = items;
        mBreadCrumb = breadCrumb;
    }

    public List<T> getItems() {
        return mItems;
    }

    /** The trail of pages above the list, root first; empty when the list has none of its own. */
    @NonNull
    public ContentDescription[] getBreadCrumb() {
        return mBreadCrumb;
    }
}
