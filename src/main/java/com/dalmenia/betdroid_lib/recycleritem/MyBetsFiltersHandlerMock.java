/*
 * Fills a MY_BETS_FILTERS_HANDLER_MOCK slot in a recycler list. It holds no state, uses its
 * identity hash as id and accepts only its own Holder type. That Holder wraps the item view
 * without looking up any child views.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;

// placeholder item: binding does nothing
public class MyBetsFiltersHandlerMock implements RecyclerItem<MyBetsFiltersHandlerMock.Holder, Object> {

    @Nullable
    @Override
    public Object onCreateItemState() {
        return null; // stateless
    }

    @Override
    public int getId() {
        // Differs per instance, so two such items never share an id.
        return hashCode();
    }

    @Override
    public RecyclerItemType getType() {
        return RecyclerItemType.MY_BETS_FILTERS_HANDLER_MOCK;
    }

    @Override
    public boolean isValidHolder(@Nullable Object holder) {
        return holder instanceof MyBetsFiltersHandlerMock.Holder;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    /**
     * Nothing is bound, so the row shows its layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(Holder viewHolder, Object itemState, AdapterCallback adapterCallback, boolean isItemPressed, boolean isSelected) {
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
