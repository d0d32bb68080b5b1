/*
 * Configures a caller-supplied ContentDescMS2BetSearch for the soon listing and presents it as a
 * filter list entry with a fixed icon glyph and a click listener. The constructor writes
 * SoonContent, the FilterSoon click type and the navigation flags straight into the passed object,
 * so the caller's instance carries them afterwards.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.search.SoonContent;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class SoonFilterListItem extends FilterListItem {
    private final ContentDescMS2BetSearch contentDescription;

    public SoonFilterListItem(ContentDescMS2BetSearch contentDescription, String text, int id) {
        super(text, id, false);
        this.contentDescription = contentDescription;
        this.contentDescription.setAbstractContent(new SoonContent());
        this.contentDescription.setClickType(BetSearchTypeClick.FilterSoon);
        this.contentDescription.setBetSearchContentType(BetSearchContentType.Soon);
        this.contentDescription.setSportoverview(false);
        this.contentDescription.setUseSmartNavigation(true);
        this.contentDescription.setFullBreadcrumb(true);
    }

    @Override
    public String getIconString() {
        return "\uEA65";
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // The cast runs on every click and throws ClassCastException unless the view's
                // context is a HomeActivity itself.
                HomeActivity homeActivity = (HomeActivity)view.getContext();
            }
        };
    }
}
