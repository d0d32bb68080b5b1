/*
 * Represents one sport as a list row. getView inflates or reuses a sport row, then fills its icon,
 * icon colour, event count and name from the Sport, and attaches a click listener. A click builds
 * a ContentDescMS2BetSearch from the sport, choosing its carousel from the sport's content type.
 * It then asks the hosting HomeActivity's fragment manager to replace the breadcrumb fragment,
 * sliding left. The label is the sport name read once in the constructor, while colour, icon and
 * count are read from the sport on every bind.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.BwinConstants;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.search.Sport;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;
import com.dalmenia.betdroid_lib.util.FontIconSelector;
import com.dalmenia.betdroid_lib.util.LockedClickListener;

public class SportListItem implements GeneralListItem {

    protected Sport sport;
    /**
     * Copied from the sport at construction, so renaming the sport or reassigning the sport field
     * later does not change the shown label.
     */
    private final String label;

    /**
     * Resolved once, when the class is first loaded, through the application instance, so
     * BetdroidApplication.instance() must already return a usable context by then.
     */
    private static final int COLOR_LIVE = ContextCompat.getColor(BetdroidApplication.instance(), R.color.red);
    private static final int COLOR_MAIN = ContextCompat.getColor(BetdroidApplication.instance(), R.color.main_text_color);

    public SportListItem(Sport sport) {
        this.label = sport.getName();
        this.sport = sport;
    }

    /**
     * Reads the passed sport rather than the field: live sports get the red colour and all others
     * the main text colour.
     */
    public int getColor(Sport sport) {
        if (sport.isLive()) {
            return COLOR_LIVE;
        } else {
            return COLOR_MAIN;
        }
    }

    public Sport getSport() {
        return sport;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.SPORT;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    public static class ListItemHolder {

        TextView sportIconTV;
        TextView sportLabelTV;
        TextView sportCountTV;
        TextView sportGlyph;
        View divider;

        /**
         * Looks up the row's views once per inflated layout; the glyph text never changes, so it
         * is set here rather than on every bind.
         */
        public ListItemHolder(View v) {
            sportIconTV = (TextView) v.findViewById(R.id.list_item_icon);
            sportLabelTV = (TextView) v.findViewById(R.id.label);
            sportCountTV = (TextView) v.findViewById(R.id.count);
            sportGlyph = (TextView) v.findViewById(R.id.list_item_glyph);
            divider = v.findViewById(R.id.list_item_divider);
            sportGlyph.setText("\ue98c");
        }
    }


    /**
     * Check if smart navigation is required for the given sport.
     */
    public static boolean checkSmartNavigation(SportListItem item, Sport sportSearchData) {
        return item.isSmartNavigationRequired(sportSearchData);
    }

    public @NonNull View.OnClickListener getOnClickListener() {
        return new LockedClickListener() {
            @Override
            public void onClickAction(View view) {
                ContentDescMS2BetSearch contentDesc = new ContentDescMS2BetSearch(sport);
                contentDesc.setBetSearchContentType(sport.getContentType());
                CarouselType carouselType = getCarouselType(sport.getContentType());
                // Only the AZSports content type maps to SPORTS, so only those rows are flagged as
                // coming from the A-to-Z list.
                if (carouselType.equals(CarouselType.SPORTS)) {
                    contentDesc.setIsFromAZSports(true);
                }
                contentDesc.setCarouselType(carouselType);
                contentDesc.setClickType(BetSearchTypeClick.Sports);
                contentDesc.setSportId(sport.getId());
                contentDesc.setSportoverview(true);
                contentDesc.setFullBreadcrumb(true);
                contentDesc.setUseSmartNavigation(checkSmartNavigation(SportListItem.this, sport));
                // Assumes the row is shown inside a HomeActivity; any other context makes this
                // cast throw ClassCastException.
                HomeActivity activity = (HomeActivity) view.getContext();
                activity.getHomeFManager().replaceBreadCrumbFragment(new ContentDescription[]{contentDesc}, SlideDirection.LEFT, false);
            }
        };
    }

    public static CarouselType getCarouselType(BetSearchContentType contentType) {
        return getCarouselTypeFromContentType(contentType);
    }

    /**
     * Today, Live and AZSports map to their own carousels, and every other content type falls back
     * to LOBBY. A null content type makes the switch throw NullPointerException.
     */
    private static CarouselType getCarouselTypeFromContentType(BetSearchContentType contentType) {
        switch (contentType) {
            case Today:
                return CarouselType.TODAY;
            case Live:
                return CarouselType.LIVE;
            case AZSports:
                return CarouselType.SPORTS;
            default:
                return CarouselType.LOBBY;
        }
    }
    /**
     * Smart navigation is currently never required.
     */
    private boolean isSmartNavigationRequired(Sport sportSearch) {
        // The id is unboxed here, so a sport with a null id throws NullPointerException instead of
        // returning false.
        sportSearch.getId().intValue();
        return false;
    }


    @Override
    public int getId() {
        // Every sport row reports the same id, -1, so ids cannot tell two rows apart.
        return -1;
    }

    @Override
    public View getView(View view, ViewGroup parent, boolean showDividerAtBottom) {

        Context context = parent.getContext();

        ListItemHolder holder;

        // Reuses the recycled view only when its tag is this class's holder; a view from another
        // row type is replaced by a fresh inflate with no parent attached.
        if (view == null || !(view.getTag() instanceof ListItemHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_sport, null, false);
            holder = new ListItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }

        String charSport;
        // Both ids are boxed numbers, so they are compared as long values. A sport whose id equals
        // the live-video group id gets a fixed icon instead of the one looked up from its sport
        // id.
        if (sport.getId().longValue() == BwinConstants.LIVE_PAGE_VIDEO_GROUP_ID.longValue()) {
            charSport = "\ue99c";
        } else {
            charSport = FontIconSelector.getSportCharAsString(sport.getId().intValue());
        }
        holder.sportIconTV.setText(charSport);

        int color = getColor(sport);
        holder.sportIconTV.setTextColor(color);

        holder.sportIconTV.setVisibility(View.VISIBLE);
        holder.sportCountTV.setText(String.valueOf(sport.getNumEvents()));
        holder.sportLabelTV.setText(label);
        holder.sportGlyph.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(showDividerAtBottom ? View.VISIBLE : View.GONE);
        view.setOnClickListener(getOnClickListener());
        return view;
    }

}
