package com.dalmenia.betdroid_lib.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.adapters.IReferencedItemsDataListAdapter;
import com.dalmenia.betdroid_lib.data.info.ListItemsInfo;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;

/** A data adapter whose data is a list of items, shown through one list adapter that it makes. */
public abstract class BwinDataListAdapter<I extends ListItemsInfo<T>, T> extends BwinDataAdapter<I> {

    private IReferencedItemsDataListAdapter<T> mListAdapter;

    @NonNull
    public abstract IReferencedItemsDataListAdapter createListAdapter(Context context);

    /** The list adapter, made on the first call. */
    public IReferencedItemsDataListAdapter<T> getListAdapter(Context context) {
        if (mListAdapter == null) {
            mListAdapter = createListAdapter(context);
        }
        return mListAdapter;
    }

    /** Loaded items go to the list adapter before the listeners hear of the load. */
    @Override
    public void onEndContentLoad(I info, PeriodicalDataLoadTask.RequestResult requestResult) {
        if (info != null && mListAdapter != null) {
            mListAdapter.updateDataAndNotifyDataSetChanged(info.getItems());
        }
        super.onEndContentLoad(info, requestResult);
    }
}
