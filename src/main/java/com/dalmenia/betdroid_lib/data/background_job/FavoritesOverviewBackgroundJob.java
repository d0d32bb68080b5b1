/*
 * Fills a list of favourite sports members with overview data in the background and returns it
 * wrapped in a ListItemsInfo.
 */
package com.dalmenia.betdroid_lib.data.background_job;

import com.dalmenia.betdroid_lib.data.info.ListItemsInfo;
import com.dalmenia.betdroid_lib.favourites.UFSportsListMember;
import com.dalmenia.betdroid_lib.favourites.UserFavourites;

import java.util.List;

public class FavoritesOverviewBackgroundJob extends BackgroundJob<ListItemsInfo<UFSportsListMember>> {

    private final List<UFSportsListMember> mList;

    @Override
    public ListItemsInfo<UFSportsListMember> requestData() {
        UserFavourites.fillWIthOverview(mList);
        return new ListItemsInfo<>(mList);
    }

    public FavoritesOverviewBackgroundJob() {
        // Without an argument the job works on the list from UserFavourites.getListCopy. The other
        // constructor keeps the caller's list, which fillWIthOverview then receives directly.
        mList = UserFavourites.getListCopy();
    }

    public FavoritesOverviewBackgroundJob(List<UFSportsListMember> list) {
        mList = list;
    }

}
