/*
 * Lets a RecyclerItem appear in a GeneralListItem list, passing id and section-divider queries to
 * it and returning the view type given at construction. getView keeps the RecyclerView.ViewHolder
 * as the view's tag and reuses it when the recycler item accepts it.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.recycleritem.RecyclerItem;

public class RecyclerToListItemAdapter implements GeneralListItem {
    private final ListItemViewType listItemViewType;
    private final RecyclerItem<RecyclerView.ViewHolder, ?> recyclerItem;

    public RecyclerToListItemAdapter(RecyclerItem<RecyclerView.ViewHolder, ?> recyclerItem, ListItemViewType listItemViewType) {
        this.recyclerItem = recyclerItem;
        this.listItemViewType = listItemViewType;
    }

    @Override
    public int getId() {
        return recyclerItem.getId();
    }

    @Override
    public ListItemViewType getViewType() {
        return listItemViewType;
    }

    @NonNull
    @Override
    public View getView(View convertView, ViewGroup parent, boolean isLast) {
        View result = convertView;
        // No convertView, or a tag the item rejects, means a new holder from the item's type; both
        // paths bind with the same null and false arguments.
        if (result != null && recyclerItem.isValidHolder(result.getTag())) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) result.getTag();
            recyclerItem.onBindViewHolder(holder, null, null,false, isLast);
        } else {
            RecyclerView.ViewHolder holder = recyclerItem.getType().createViewHolder(parent);
            recyclerItem.onBindViewHolder(holder, null, null,false, isLast);
            result = holder.itemView;
            result.setTag(holder);
        }

        return result;
    }

    @Override
    public boolean isSectionDivider() {
        return recyclerItem.isSectionDivider();
    }

}
