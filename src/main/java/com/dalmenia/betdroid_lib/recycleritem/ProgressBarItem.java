/*
 * A row that shows or collapses itself through its height, based on a flag set with setVisible.
 * The flag is read only during binding, so a change appears only after the adapter rebinds this
 * row.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;

public class ProgressBarItem implements RecyclerItem<ProgressBarItem.Holder, Object> {

    /**
     * Starts false, so the first bind gives the row zero height.
     */
    private boolean isVisible = false;

    @Nullable
    @Override
    public Object onCreateItemState() {
        return null; // stateless
    }

    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public RecyclerItemType getType() {
        return RecyclerItemType.PROGRESSBAR_ITEM;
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
    public void onBindViewHolder(Holder viewHolder, Object itemState, AdapterCallback adapterCallback, boolean isItemPressed, boolean isSelected) {
        // Edits the existing LayoutParams in place. At height 0 the row stays in the list but
        // takes no space; otherwise it wraps its content.
        viewHolder.itemView.getLayoutParams().height = isVisible ? RecyclerView.LayoutParams.WRAP_CONTENT :
                0;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }


    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
