/*
 * Loads the events of one favourite league, filtered by a market id, and turns them into a
 * BetSearchItemsInfo for an event list. requestData asks SearchManager for the events, and
 * generateData reuses the BetSearchData of an existing info. Both go through generateInfo, which
 * builds the breadcrumb, flags live events on the shared ContentDescription, and packs events and
 * market templates together.
 */
package com.dalmenia.betdroid_lib.data.background_job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.content_description.BetSearchListType;
import com.dalmenia.betdroid_lib.content_description.ContentDescUserFavourite;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.data.info.BetSearchItemsInfo;
import com.dalmenia.betdroid_lib.data.info.EventsData;
import com.dalmenia.betdroid_lib.favourites.Favourite;
import com.dalmenia.betdroid_lib.listitem.CurrentTimeListItem;
import com.dalmenia.betdroid_lib.listitem.GeneralListItem;
import com.dalmenia.betdroid_lib.listitem.LoginDurationTimeListItem;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.pos.MarketTemplate;
import com.dalmenia.betdroid_lib.search.BetSearchData;
import com.dalmenia.betdroid_lib.search.BreadcrumbBuilder;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.search.SearchManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavouriteEventsBackgroundJob extends BackgroundJob<BetSearchItemsInfo> {
    private final ContentDescription contentDescription;
    private final Favourite mLastFavourite;
    private final int mMarketFilterId;
    private final Context context = BetdroidApplication.instance().getApplicationContext();

    @Nullable
    @Override
    public BetSearchItemsInfo generateData(BetSearchItemsInfo betSearchItemsInfo) {
        // Rebuilds from events and templates already loaded, without a request, so the breadcrumb
        // and live flag follow the current content description.
        return generateInfo(betSearchItemsInfo.getBetSearchData().getEvents(), betSearchItemsInfo.getBetSearchData().getMarketTemplates());
    }

    @NonNull
    @Override
    public BetSearchItemsInfo requestData() {
        // mMarketFilterId limits which markets SearchManager returns for the favourite's events.
        EventsData eventsData = SearchManager.instance().getEventsForFavourite(mLastFavourite, mMarketFilterId);

        return generateInfo(eventsData.getEvents(), eventsData.getMarketTemplates());
    }

    public FavouriteEventsBackgroundJob(ContentDescription contentDescription) {
        // The description must be a ContentDescUserFavourite; any other type throws
        // ClassCastException here.
        mLastFavourite = ((ContentDescUserFavourite) contentDescription).favourite;
        mMarketFilterId = ((ContentDescUserFavourite) contentDescription).getMarketFilterId();

        this.contentDescription = contentDescription;
    }

    @NonNull
    private BetSearchItemsInfo generateInfo(final List<Event> list, final Map<Integer, List<MarketTemplate>> marketTemplates) {
        final List<GeneralListItem> listData = new ArrayList<>();
        List<MarketTemplate> marketTemplateGroup;
        if (marketTemplates.get(mLastFavourite.getLeague().getSportId().intValue()) == null) {
            marketTemplateGroup = new ArrayList<>();
        } else {
            marketTemplateGroup = marketTemplates.get(mLastFavourite.getLeague().getSportId().intValue());
        }
        final List<MarketTemplate> list1 = contentDescription.getSelectedMarketTemplates();
        ContentDescription[] breadcrumb = BreadcrumbBuilder.getFavoriteContentDescriptions(contentDescription);

        // The loop stops at the first live event, and an empty event list leaves the flag false.
        // The flag is written onto contentDescription itself, so every holder of that object sees
        // it.
        boolean hasLive = false;
        for (Event event : list) {
            if (event.isLive()) {
                hasLive = true;
                break;
            }
        }
        contentDescription.setHasLiveEvent(hasLive);

        final BetSearchData betSearchData = new BetSearchData();
        betSearchData.setEvents(list);
        // The whole template map goes in, keyed by sport id, not only the group for the
        // favourite's sport.
        betSearchData.setMarketTemplates(marketTemplates);

        if (Session.instance().needLoginDurationTime() && !listData.isEmpty()) {
            listData.add(new LoginDurationTimeListItem());
        }

        if (AppConfig.instance().getFeaturesConfig().isEnableTimeInfo() && !listData.isEmpty()) {
            listData.add(new CurrentTimeListItem());
        }
        // BetSearchListType.Events marks the result as an event list; the events themselves travel
        // in betSearchData.
        return new BetSearchItemsInfo(listData, breadcrumb, BetSearchListType.Events, contentDescription, betSearchData);
    }

}
