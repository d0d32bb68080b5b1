package com.dalmenia.betdroid_lib.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;

/** A section header of a list: a title, an optional subtitle, and the favourite star where asked. */
public class HeaderListItem extends BaseGeneralListItem<HeaderListItem.Holder> {

    private final String mTitle;
    private final String mSubtitle;
    private final boolean mShowsStar;

    public HeaderListItem(String title, String subtitle, boolean showsStar) {
        super(Holder.class);
        mTitle = title;
        mSubtitle = subtitle;
        mShowsStar = showsStar;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.HEADER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sectionheader, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, Holder holder, boolean showsDivider) {
        holder.title.setText(mTitle);
        holder.subtitle.setText(mSubtitle);
        holder.subtitle.setVisibility(mSubtitle == null || mSubtitle.isEmpty() ? View.GONE : View.VISIBLE);
        holder.star.setVisibility(mShowsStar ? View.VISIBLE : View.GONE);
    }

    public static class Holder extends ListItemHolder {
        public final TextView icon;
        public final TextView title;
        public final TextView subtitle;
        public final TextView star;
        public final View progress;
        public final TextView alertsIcon;

        public Holder(View rootView) {
            super(rootView);
            icon = (TextView) rootView.findViewById(R.id.list_item_icon);
            title = (TextView) rootView.findViewById(R.id.label);
            subtitle = (TextView) rootView.findViewById(R.id.subtext);
            star = (TextView) rootView.findViewById(R.id.favourite_star);
            progress = rootView.findViewById(R.id.favourite_progress);
            alertsIcon = (TextView) rootView.findViewById(R.id.alerts_icon);
        }
    }
}
