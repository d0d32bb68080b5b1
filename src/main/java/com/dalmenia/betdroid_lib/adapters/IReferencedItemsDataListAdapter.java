package com.dalmenia.betdroid_lib.adapters;

import android.widget.ListAdapter;

import java.util.List;

/** A list adapter over a list of items that its data adapter hands it. */
public interface IReferencedItemsDataListAdapter<T> extends ListAdapter {

    void updateData(List<T> items);

    void updateDataAndNotifyDataSetChanged(List<T> items);

    void notifyDataSetChanged();
}
