/*
 * Filter list entry for top events that configures a caller-supplied ContentDescMS2BetSearch with
 * TopEventsContent, the FilterTopEvents click type and the shared navigation flags, and offers a
 * fixed icon glyph and a click listener.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.search.TopEventsContent;

public class TopEventsFilterListItem extends FilterListItem {
    private final ContentDescMS2BetSearch contentDescription;

    /**
     * The description is stored by reference and changed in place, so building this item alters
     * the caller's object: smart navigation and the full breadcrumb are switched on, and the sport
     * overview flag is cleared.
     */
    public TopEventsFilterListItem(ContentDescMS2BetSearch contentDescription, String text, int id) {
        super(text, id, false);
        this.contentDescription = contentDescription;
        this.contentDescription.setAbstractContent(new TopEventsContent());
        this.contentDescription.setClickType(BetSearchTypeClick.FilterTopEvents);
        this.contentDescription.setBetSearchContentType(BetSearchContentType.TopEvents);
        this.contentDescription.setSportoverview(false);
        this.contentDescription.setUseSmartNavigation(true);
        this.contentDescription.setFullBreadcrumb(true);
    }

    @Override
    public String getIconString() {
        return "\uE998";
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }
}
