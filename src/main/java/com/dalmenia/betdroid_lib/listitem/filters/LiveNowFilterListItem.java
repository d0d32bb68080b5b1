/*
 * Filter list entry for live-now events, built around a caller-supplied ContentDescMS2BetSearch
 * that the constructor fills with live content and the FilterLiveNow click type. On click, it
 * reads ids back from that same description and opens the live page through HomeActivity's
 * fragment manager, passing a sport id and one secondary id.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.search.LiveContent;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class LiveNowFilterListItem extends FilterListItem {
    private final ContentDescMS2BetSearch contentDescription;

    public LiveNowFilterListItem(ContentDescMS2BetSearch contentDescription, String text, int id) {
        super(text, id, false);
        this.contentDescription = contentDescription;
        this.contentDescription.setAbstractContent(new LiveContent());
        this.contentDescription.setClickType(BetSearchTypeClick.FilterLiveNow);
        this.contentDescription.setBetSearchContentType(BetSearchContentType.Live);
        this.contentDescription.setSportoverview(false);
        this.contentDescription.setUseSmartNavigation(true);
        this.contentDescription.setFullBreadcrumb(true);
    }

    @Override
    public String getIconString() {
        return BetdroidApplication.instance().getBrandConfig().getLiveIcon();
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity homeActivity = (HomeActivity) view.getContext();

                Long sportId = contentDescription.getSportId();
                // A sport id of 0 picks the tournament id as the secondary id, and any other sport
                // id picks the region id. For example, sport 0 with tournament 12 opens (0, 12),
                // while sport 5 with region 7 opens (5, 7).
                Long secondaryId = sportId.intValue() == 0 ? contentDescription.getTournamentId() : contentDescription.getRegionId();

                homeActivity.getHomeFManager().openLivePage(sportId, secondaryId);
            }
        };
    }
}
