/*
 * Wraps a caller-supplied ContentDescMS2BetSearch as a filter list entry for a countries listing,
 * giving the list a fixed icon glyph and a click listener. The constructor writes the countries
 * settings straight into that description object rather than into a copy, so they take effect on
 * the caller's own instance.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.search.CountriesContent;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class CountriesFilterListItem extends FilterListItem {
    private final ContentDescMS2BetSearch contentDescription;

    public CountriesFilterListItem(ContentDescMS2BetSearch contentDescription, String text, int id) {
        super(text, id, false);
        this.contentDescription = contentDescription;
        // Each construction replaces the description's abstract content with a fresh
        // CountriesContent and overwrites the fields below, so a description reused across several
        // items keeps whatever the last constructor set.
        this.contentDescription.setAbstractContent(new CountriesContent());
        this.contentDescription.setClickType(BetSearchTypeClick.FilterAZCountries);
        this.contentDescription.setCarouselType(contentDescription.getCarouselType());
        this.contentDescription.setBetSearchContentType(BetSearchContentType.AZSports);
        this.contentDescription.setSportoverview(false);
        this.contentDescription.setUseSmartNavigation(true);
        this.contentDescription.setFullBreadcrumb(true);
    }

    @Override
    public String getIconString() {
        return "\uE950";
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity homeActivity = (HomeActivity) view.getContext();
            }
        };
    }
}
