/*
 * A stateless recycler row that shows a fixed message, given at construction, beside an info icon
 * glyph. Each bind resets the background to transparent, sets the glyph and writes the message
 * into the two views the Holder found once.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;

public class InfoMessageItem implements RecyclerItem<InfoMessageItem.Holder, Object> {

    private final String mText;

    /**
     * Stored as given and written unchanged on each bind.
     */
    public InfoMessageItem(String text) {
        mText = text;
    }

    @Nullable
    @Override
    public Object onCreateItemState() {
        return null; //stateless
    }

    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public RecyclerItemType getType() {
        return RecyclerItemType.INFO_MESSAGE;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    @Override
    public boolean isValidHolder(@Nullable Object holder) {
        return holder instanceof Holder;
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, Object itemState, AdapterCallback adapterCallback, boolean isItemPressed, boolean isSelected) {
        final int backgroundColor = Color.TRANSPARENT;
        // Forced transparent on every bind, whatever the layout set.
        viewHolder.itemView.setBackgroundColor(backgroundColor);

        viewHolder.icon.setText("\uea4a");
        viewHolder.icon.requestLayout();
        // A null text from the constructor shows as empty text.
        viewHolder.message.setText(mText);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView icon;
        TextView message;

        public Holder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.info_symbol);
            message = (TextView) itemView.findViewById(R.id.info_message);
        }
    }
}
