/*
 * Extends the base adapter so a list of header items comes before the data set and a list of
 * footer items after it. Since getItem and getItemCount are overridden, the base class's ids, view
 * types, binding and state handling all work on the combined positions, so header and footer items
 * get item states like data items.
 */
package com.dalmenia.betdroid_lib.recyclerview;

import com.dalmenia.betdroid_lib.recycleritem.RecyclerItem;

import java.util.ArrayList;
import java.util.List;

public class HeaderRecyclerAdapter extends BaseRecyclerAdapter {

    private final List<RecyclerItem> headerItems = new ArrayList<>();
    private final List<RecyclerItem> footerItems = new ArrayList<>();

    public void addFooterItem(RecyclerItem recyclerItem) {
        footerItems.add(recyclerItem);
    }

    public void addHeaderItem(RecyclerItem recyclerItem) {
        headerItems.add(recyclerItem);
    }

    @Override
    public RecyclerItem getItem(int position) {
        // super.getItemCount() is only the data-set size. With 2 headers, 5 items and 1 footer:
        // position 1 is header 1, position 3 is data item 1, and position 7 is footer 0.
        int adapterItemCount = super.getItemCount();

        /*
         * N - headers count
         * M - adapterItems count
         * K - footer count
         *
         * position:
         * 0; N;    <- [0 ; N) -> this.headerItems
         * N; N+M;  <- [N ; N+M) -> super.getItem(position-N)
         * N+M; N+M+K   <-- [N+M ; N+M+K) -> this.footerItems
         */

        if (position < headerItems.size()) { // headers
            return headerItems.get(position);
        } else if (position >= adapterItemCount + headerItems.size()) { // footer
            return footerItems.get(position - (adapterItemCount + headerItems.size()));
        } else { // super items
            return super.getItem(position - headerItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerItems.size() + super.getItemCount() + footerItems.size();
    }

    public void removeFooterItem(RecyclerItem recyclerItem) {
        footerItems.remove(recyclerItem);
    }

    public void removeHeaderItem(RecyclerItem recyclerItem) {
        headerItems.remove(recyclerItem);
    }
}
