package com.dalmenia.betdroid_lib.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

/** Base of the library's list adapters: holds the context, and a row's id is its position. */
public abstract class AbstractListAdapter extends BaseAdapter {

    protected final Context mContext;

    public AbstractListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
