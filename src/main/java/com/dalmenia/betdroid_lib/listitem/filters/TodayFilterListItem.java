/*
 * Turns a caller-supplied ContentDescMS2BetSearch into a today filter list entry, writing
 * TodayContent, the FilterToday click type and the navigation flags into that shared object. It
 * exposes no icon glyph, and its click listener resolves the hosting HomeActivity.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.search.TodayContent;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class TodayFilterListItem extends FilterListItem {
    private final ContentDescMS2BetSearch contentDescription;

    public TodayFilterListItem(ContentDescMS2BetSearch contentDescription, String text, int id) {
        // Unlike the other filters in this package, this one passes true as the third base-class
        // argument.
        super(text, id, true);
        this.contentDescription = contentDescription;
        this.contentDescription.setAbstractContent(new TodayContent());
        this.contentDescription.setClickType(BetSearchTypeClick.FilterToday);
        this.contentDescription.setBetSearchContentType(BetSearchContentType.Today);
        this.contentDescription.setSportoverview(false);
        this.contentDescription.setUseSmartNavigation(true);
        this.contentDescription.setFullBreadcrumb(true);
    }

    @Override
    public String getIconString() {
        // Returns null rather than a glyph string, so callers receive no icon value for this
        // filter.
        return null;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity homeActivity = (HomeActivity)view.getContext();
            }
        };
    }
}
