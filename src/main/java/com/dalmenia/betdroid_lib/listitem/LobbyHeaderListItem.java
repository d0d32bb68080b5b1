/*
 * A lobby section header row that inflates list_item_lobby_header and binds one title string to
 * it; the holder finds the title view once at creation, so each bind only sets text.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;

public class LobbyHeaderListItem extends BaseGeneralListItem<LobbyHeaderListItem.Holder> {

    private static final int VIEW_RESOURCE = R.layout.list_item_lobby_header;

    private final String mTitle;

    public LobbyHeaderListItem(String title) {
        super(Holder.class);
        mTitle = title;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent with attachToRoot false, so the layout's params apply while
        // the list itself adds the view.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(VIEW_RESOURCE, parent, false);
        return new Holder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, Holder holder, boolean isLast) {
        holder.title.setText(mTitle);
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.HEADER_LOBBY;
    }

    public static class Holder extends ListItemHolder {

        public TextView title;

        public Holder(View rootView) {
            super(rootView);
            title = (TextView) rootView.findViewById(R.id.list_item_lobby_header_title);
        }
    }
}
