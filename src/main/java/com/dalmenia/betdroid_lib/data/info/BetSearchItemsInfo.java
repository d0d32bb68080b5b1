package com.dalmenia.betdroid_lib.data.info;

import com.dalmenia.betdroid_lib.content_description.BetSearchListType;
import com.dalmenia.betdroid_lib.listitem.GeneralListItem;
import com.dalmenia.betdroid_lib.search.BetSearchData;

import java.util.List;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;

/**
 * Bet search result together with the content description it was loaded for. The cache keeps the
 * description of a carousel's result so the carousel can be restored from it.
 */
public class BetSearchItemsInfo extends Info {

    @NonNull
    private final ContentDescription mContentDescription;
    private List<GeneralListItem> mItems;
    private ContentDescription[] mBreadCrumb;
    private BetSearchListType mListType;
    private BetSearchData mBetSearchData;

    public BetSearchItemsInfo(@NonNull ContentDescription contentDescription) {
        mContentDescription = contentDescription;
    }

    /** A list of rows built from the search data, with its breadcrumb trail. */
    public BetSearchItemsInfo(List<GeneralListItem> items, ContentDescription[] breadCrumb, BetSearchListType listType,
                              @NonNull ContentDescription contentDescription, BetSearchData betSearchData) {
        this(contentDescription);
        mItems = items;
        mBreadCrumb = breadCrumb;
        mListType = listType;
        mBetSearchData = betSearchData;
    }

    public BetSearchListType getBetSearchListType() {
        return mListType;
    }

    public BetSearchData getBetSearchData() {
        return mBetSearchData;
    }

    @NonNull
    public ContentDescription getContentDescription() {
        return mContentDescription;
    }
}
