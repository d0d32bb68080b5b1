/*
 * A row for one past search entry showing its text, a remove button and an optional bottom
 * divider. Tapping the row passes the entry to the select listener, and tapping the remove button
 * passes it to the remove listener; the entry and both listeners are fixed at construction and
 * read through static accessors at tap time.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;

public class SearchHistoryListItem extends BaseGeneralListItem<SearchHistoryListItem.Holder> {

    private final String searchEntry;
    private final ActionListener<String> onItemSelectListener;
    private final ActionListener<String> onItemRemoveListener;

    public SearchHistoryListItem(String searchEntry, ActionListener<String> onItemSelectListener,
                                 ActionListener<String> onItemRemoveListener) {
        super(Holder.class);
        this.searchEntry = searchEntry;
        this.onItemSelectListener = onItemSelectListener;
        this.onItemRemoveListener = onItemRemoveListener;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.SEARCH_HISTORY;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_history, parent, false);
        return new Holder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, Holder holder, boolean shouldShowDividerOnBottom) {

        Holder.getLabel(holder).setText(searchEntry);
        Holder.getRemoveButton(holder).setText("\uea34");

        // Listeners are set on every bind, so a reused holder always reports this item's entry.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectListener(SearchHistoryListItem.this).onItemAction(getSearchEntry(SearchHistoryListItem.this));
            }
        });

        Holder.getRemoveButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRemoveListener(SearchHistoryListItem.this).onItemAction(getSearchEntry(SearchHistoryListItem.this));
            }
        });

        Holder.getDivider(holder).setVisibility(shouldShowDividerOnBottom ? View.VISIBLE : View.GONE);
    }


    public static class Holder extends ListItemHolder {

        public static TextView getLabel(Holder h) {
            return h.label;
        }

        public static TextView getRemoveButton(Holder h) {
            return h.removeButton;
        }

        public static View getDivider(Holder h) {
            return h.divider;
        }

        private final TextView label;
        private final TextView removeButton;
        private final View divider;


        /**
         * Private, so holders are created only within this class, by onCreateViewHolder.
         */
        private Holder(@NonNull View rootView) {
            super(rootView);

            label = (TextView) rootView.findViewById(R.id.label);
            removeButton = (TextView) rootView.findViewById(R.id.remove_button);
            divider = rootView.findViewById(R.id.list_item_divider);
        }
    }


    public static ActionListener<String> getSelectListener(SearchHistoryListItem item) {
        return item.onItemSelectListener;
    }

    public static ActionListener<String> getRemoveListener(SearchHistoryListItem item) {
        return item.onItemRemoveListener;
    }

    public static String getSearchEntry(SearchHistoryListItem item) {
        return item.searchEntry;
    }


    /**
     * Single-method callback that receives the target of an action; here T is the search entry
     * string.
     */
    public interface ActionListener<T> {
        void onItemAction(T actionTarget);
    }

}
