package com.dalmenia.betdroid_lib.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.view.CurrentTimeBinder;
import com.dalmenia.betdroid_lib.ui.view.CurrentTimeView;

/**
 * Last row of a list: the current time of day.
 */
public class CurrentTimeListItem extends BaseGeneralListItem<CurrentTimeListItem.Holder> {

    public static class Holder extends ListItemHolder {
        final CurrentTimeView time;

        Holder(CurrentTimeView time) {
            super(time);
            this.time = time;
        }
    }

    public CurrentTimeListItem() {
        super(Holder.class);
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.CURRENT_TIME;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        return new Holder((CurrentTimeView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_current_time, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, Holder holder, boolean showDivider) {
        CurrentTimeBinder.bind(holder.time);
    }
}
