package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.listitem.BaseGeneralListItem;
import com.dalmenia.betdroid_lib.listitem.ListItemHolder;
import com.dalmenia.betdroid_lib.listitem.ListItemViewType;

import java.util.Calendar;

/**
 * A filter row of a sports list: its font icon and text; a tap runs the filter's click listener.
 * A day filter shows today's day of the month in place of an icon.
 */
public abstract class FilterListItem extends BaseGeneralListItem<FilterListItem.Holder> {

    private final String mText;
    private final int mId;
    private final boolean mShowsDayOfMonth;

    public FilterListItem(String text, int id, boolean showsDayOfMonth) {
        super(Holder.class);
        mText = text;
        mId = id;
        mShowsDayOfMonth = showsDayOfMonth;
    }

    /** The filter's font-icon glyph, or null for none. */
    public abstract String getIconString();

    public abstract View.OnClickListener getClickListener();

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.FILTER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, Holder holder, boolean showsDivider) {
        String icon = mShowsDayOfMonth
                ? String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) : getIconString();
        holder.icon.setText(icon);
        holder.icon.setVisibility(icon == null ? View.INVISIBLE : View.VISIBLE);
        holder.label.setText(mText);
        holder.divider.setVisibility(showsDivider ? View.VISIBLE : View.GONE);
        holder.rootView.setOnClickListener(getClickListener());
    }

    public static class Holder extends ListItemHolder {
        final TextView icon;
        final TextView label;
        final View divider;

        public Holder(View rootView) {
            super(rootView);
            icon = (TextView) rootView.findViewById(R.id.list_item_icon);
            label = (TextView) rootView.findViewById(R.id.label);
            divider = rootView.findViewById(R.id.list_item_divider);
        }
    }
}
