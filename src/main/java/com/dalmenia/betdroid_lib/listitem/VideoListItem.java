/*
 * Shows a single live-video row holding a count, with a fixed icon and an empty label. getView
 * inflates a generic list row and sets its fixed look once. On each bind it writes the label,
 * count, icon text and divider. buildContentDescription separately assembles a live-video
 * ContentDescMS2BetSearch for callers.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.search.LiveVideoContent;

public class VideoListItem implements GeneralListItem {

    /**
     * The number shown in the count view, fixed at construction.
     */
    private final int count;

    public static class Holder {
        TextView icon, label, count, status, glyph;
        View divider;

        public Holder(View v) {
            status = (TextView) v.findViewById(R.id.subtext);
            icon = (TextView) v.findViewById(R.id.list_item_icon);
            label = (TextView) v.findViewById(R.id.label);
            count = (TextView) v.findViewById(R.id.count);
            glyph = (TextView) v.findViewById(R.id.list_item_glyph);
            divider = v.findViewById(R.id.list_item_divider);
            glyph.setText("\ue98c");
        }
    }

    public VideoListItem(int count) {
        this.count = count;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.VIDEO;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    @Override
    public int getId() {
        return -1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View view, ViewGroup parent, boolean showDividerAtBottom) {

        Context context = parent.getContext();
        Holder holder;

        // Unlike the other rows, any non-null view is taken as one of these rows, so its tag must
        // hold a Holder from an earlier inflate.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item, null);
            holder = new Holder(view);

            // The icon's colour and the visibility of the icon, status, count and glyph are set
            // only when the row is inflated. A reused view keeps these settings, so they need no
            // reset on each bind.
            if (holder.icon != null) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setTextColor(ContextCompat.getColor(context, R.color.red));
            }

            holder.status.setVisibility(View.GONE);
            holder.count.setVisibility(View.VISIBLE);
            holder.glyph.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The label is always set from the string_empty resource, whatever the count.
        holder.label.setText(context.getString(R.string.string_empty));

        holder.count.setText(String.valueOf(count));

        holder.icon.setText("\ue99c");

        holder.divider.setVisibility(showDividerAtBottom ? View.VISIBLE : View.GONE);
        view.setOnClickListener(getOnClickListener());

        return view;
    }

    private static View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * Builds a description for live video, with LiveVideoContent as its content, LiveVideo click
     * and content types, no sport overview, smart navigation on and a full breadcrumb. A new
     * object is returned on each call.
     */
    public static ContentDescMS2BetSearch buildContentDescription() {
        ContentDescMS2BetSearch contentDescMS2BetSearch = new ContentDescMS2BetSearch();
        contentDescMS2BetSearch.setAbstractContent(new LiveVideoContent());
        contentDescMS2BetSearch.setClickType(BetSearchTypeClick.LiveVideo);
        contentDescMS2BetSearch.setBetSearchContentType(BetSearchContentType.LiveVideo);
        contentDescMS2BetSearch.setSportoverview(false);
        contentDescMS2BetSearch.setUseSmartNavigation(true);
        contentDescMS2BetSearch.setFullBreadcrumb(true);
        return contentDescMS2BetSearch;
    }
}
