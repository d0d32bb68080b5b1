/*
 * One row of a system bet table below its header. Each bind shows the winnings as "-" in the open
 * bet color with a fixed glyph. It shows either the divider or the spacer, and shows the first
 * mBetsCount stake cells, blank and white, hiding the rest. With a divider the card gets its
 * middle shape, otherwise its bottom shape, so a row built without a divider closes the card.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;

public class SystemTableRowItem implements RecyclerItem<SystemTableRowItem.Holder, Object> {

    /**
     * Number of stake cells to show, counted the same way as the header's bet cells.
     */
    private int mBetsCount;
    /**
     * Chooses between divider and spacer and between the middle and bottom card shapes.
     */
    private boolean hasDivider;

    public SystemTableRowItem(int betsCount, boolean hasDivider) {
        mBetsCount = betsCount;
        this.hasDivider = hasDivider;
    }

    @Override
    public Object onCreateItemState() {
        return null;  // stateless
    }

    @Override
    public int getId() {
        // Every instance returns 0, so rows share one id.
        return 0;
    }

    @Override
    public RecyclerItemType getType() {
        return RecyclerItemType.SYSTEM_TABLE_ROW;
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
    public void onBindViewHolder(SystemTableRowItem.Holder holder, Object itemState, AdapterCallback adapterCallback, boolean pressed, boolean selected) {
        Context cxt = holder.itemView.getContext();
        Resources resources = cxt.getResources();

        int wonColor = resources.getColor(R.color.system_table_won_bet_text_color);
        int lostColor = resources.getColor(R.color.system_table_lost_bet_text_color);
        int openColor = resources.getColor(R.color.system_table_open_bet_text_color);

        // winnings are always shown as an open bet
        holder.winnings.setText("-");
        holder.winnings.setTextColor(openColor);
        holder.winningsIcon.setText("\ue95e");

        // Exactly one of divider and space is visible for either flag value.
        holder.divider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
        holder.space.setVisibility(hasDivider ? View.GONE : View.VISIBLE);

        ViewGroup stakesContainer = holder.stakesContainer;
        for (int i=0; i<stakesContainer.getChildCount(); i++) {
            // Every child of the stakes container must be a FontIconTextView, or this cast throws
            // ClassCastException.
            FontIconTextView textView = (FontIconTextView) holder.stakesContainer.getChildAt(i);
            textView.setVisibility(i < mBetsCount ? View.VISIBLE : View.GONE);
            // Text and color are reset on each bind, so nothing from an earlier bind remains.
            textView.setText("");
            textView.setTextColor(Color.WHITE);
        }

        // For three rows where only the last lacks a divider, the first two get the middle shape
        // and the last gets the bottom shape.
        holder.cardShapeView.setBackgroundResource(hasDivider? R.drawable.card_middle_shape : R.drawable.card_bottom_shape);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView odds;
        TextView winnings;
        TextView winningsIcon;
        ViewGroup stakesContainer;
        View divider;
        View space;
        View cardShapeView;

        public Holder(View itemView) {
            super(itemView);

            odds = (TextView) itemView.findViewById(R.id.my_bet_system_odds);
            winnings = (TextView) itemView.findViewById(R.id.my_bet_system_winnings);
            winningsIcon = (TextView) itemView.findViewById(R.id.my_bet_system_winnings_icon);
            stakesContainer = (ViewGroup) itemView.findViewById(R.id.system_table_stakes_container);
            divider = itemView.findViewById(R.id.dotted_divider);
            space = itemView.findViewById(R.id.space);
            cardShapeView = itemView.findViewById(R.id.system_table_header_card_shape);

        }
    }
}
