package com.dalmenia.betdroid_lib.recycleritem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;

/**
 * The kinds of rows of the library's recycler lists; the ordinal is the view type. Each kind
 * inflates its layout and makes its row's holder.
 */
public enum RecyclerItemType {
    INFO_MESSAGE(R.layout.recycler_item_info_message),
    PROGRESSBAR_ITEM(R.layout.recycler_item_progress_bar),
    CASH_OUT_DISCLAIMER(R.layout.recycler_item_cash_out_disclaimer),
    MY_BETS_FILTERS_HANDLER_MOCK(R.layout.recycler_item_my_bets_filters_mock),
    SYSTEM_TABLE_HEADER(R.layout.recycler_item_system_table_header),
    SYSTEM_TABLE_ROW(R.layout.recycler_item_system_table_row),
    CURRENT_TIME(R.layout.recycler_item_current_time);

    private final int layoutId;

    RecyclerItemType(int layoutId) {
        this.layoutId = layoutId;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        switch (this) {
            case INFO_MESSAGE: return new InfoMessageItem.Holder(view);
            case PROGRESSBAR_ITEM: return new ProgressBarItem.Holder(view);
            case CASH_OUT_DISCLAIMER: return new CashOutDisclaimerItem.Holder(view);
            case MY_BETS_FILTERS_HANDLER_MOCK: return new MyBetsFiltersHandlerMock.Holder(view);
            case SYSTEM_TABLE_HEADER: return new SystemTableRowHeader.Holder(view);
            case CURRENT_TIME: return new CurrentTimeRecyclerItem.Holder(view);
            default: return new SystemTableRowItem.Holder(view);
        }
    }
}
