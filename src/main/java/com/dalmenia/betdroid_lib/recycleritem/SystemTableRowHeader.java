/*
 * The header row of a system bet table. Binding shows the first mBetsCount children of the bets
 * container and hides the rest. It also gives the card its top shape and upper-cases the odds and
 * winnings titles already in their views.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;

public class SystemTableRowHeader implements RecyclerItem<SystemTableRowHeader.Holder, Object> {

    /**
     * A count of zero or less hides every bet cell; a count above the child count shows them all.
     */
    private final int mBetsCount;

    public SystemTableRowHeader(int betsCount) {
        mBetsCount = betsCount;
    }

    @Override
    public Object onCreateItemState() {
        return null; // stateless
    }

    @Override
    public int getId() {
        // Every instance returns 0, so headers share one id.
        return 0;
    }

    @Override
    public RecyclerItemType getType() {
        return RecyclerItemType.SYSTEM_TABLE_HEADER;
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
        ViewGroup betsContainer = holder.betsContainer;
        // With 5 children and a count of 3, children 0 to 2 are visible and 3 to 4 are gone.
        for (int i=0; i<betsContainer.getChildCount(); i++) {
            View child = betsContainer.getChildAt(i);
            child.setVisibility(i<mBetsCount ? View.VISIBLE : View.GONE);
        }

        holder.cardShapeView.setBackgroundResource(R.drawable.card_top_shape);

        // Upper-cases the current text in the default locale. Repeated binds give the same result
        // because upper-casing twice changes nothing.
        holder.oddsTitle.setText(holder.oddsTitle.getText().toString().toUpperCase());
        holder.winTitle.setText(holder.winTitle.getText().toString().toUpperCase());
    }

    public static class Holder extends RecyclerView.ViewHolder {

        ViewGroup betsContainer;
        View cardShapeView;
        TextView oddsTitle;
        TextView winTitle;

        public Holder(View itemView) {
            super(itemView);

            betsContainer = (ViewGroup) itemView.findViewById(R.id.my_bet_system_header_bets);
            cardShapeView = itemView.findViewById(R.id.system_table_header_card_shape);
            oddsTitle = (TextView) itemView.findViewById(R.id.my_bet_system_odds);
            winTitle = (TextView) itemView.findViewById(R.id.my_bet_system_winnings);

        }
    }
}
