/*
 * A stateless recycler row that hands all binding to CurrentTimeBinder, passing the row's root
 * view. It uses its identity hash as id and reports type CURRENT_TIME. It is never a section
 * divider, and its Holder looks up no child views.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;
import com.dalmenia.betdroid_lib.ui.view.CurrentTimeBinder;

public class CurrentTimeRecyclerItem implements RecyclerItem<CurrentTimeRecyclerItem.Holder, Object> {

    @Nullable
    @Override
    public Object onCreateItemState() {
        return null;
    }

    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public RecyclerItemType getType() {
        return RecyclerItemType.CURRENT_TIME;
    }

    @Override
    public boolean isValidHolder(@Nullable Object holder) {
        return holder instanceof Holder;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    @Override
    public void onBindViewHolder(Holder holder, Object state, AdapterCallback adapterCallback, boolean pressed, boolean selected) {
        // The root view must implement CurrentTimeBinder.TimeView; any other view throws
        // ClassCastException on bind.
        CurrentTimeBinder.bind((CurrentTimeBinder.TimeView) holder.itemView);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

    }
}
