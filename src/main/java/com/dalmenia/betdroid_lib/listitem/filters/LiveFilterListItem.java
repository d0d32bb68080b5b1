/*
 * Wraps a caller-supplied ContentDescMS2BetSearch as a filter list entry for live events, with the
 * constructor writing live content and flags into that shared object. The icon comes from the
 * brand configuration. The click listener opens the live page for the description's sport through
 * the hosting HomeActivity's fragment manager.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.search.LiveContent;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class LiveFilterListItem extends FilterListItem {
    private final ContentDescMS2BetSearch contentDescription;

    public LiveFilterListItem(ContentDescMS2BetSearch contentDescription, String text, int id) {
        super(text, id, false);
        this.contentDescription = contentDescription;
        this.contentDescription.setAbstractContent(new LiveContent());
        this.contentDescription.setClickType(BetSearchTypeClick.FilterLive);
        this.contentDescription.setBetSearchContentType(BetSearchContentType.Live);
        this.contentDescription.setSportoverview(false);
        this.contentDescription.setUseSmartNavigation(true);
        this.contentDescription.setFullBreadcrumb(true);
    }

    @Override
    public String getIconString() {
        // The glyph is resolved on every call from the application's brand config, so it follows
        // the active brand rather than a constant.
        return BetdroidApplication.instance().getBrandConfig().getLiveIcon();
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the view's context to be the HomeActivity itself; any other
                // context throws ClassCastException.
                HomeActivity homeActivity = (HomeActivity) view.getContext();
                homeActivity.getHomeFManager().openLivePage(contentDescription.getSportId());
            }
        };
    }
}
