package com.dalmenia.betdroid_lib.data.info;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;

/**
 * Bet search result together with the content description it was loaded for. The cache keeps the
 * description of a carousel's result so the carousel can be restored from it.
 */
public class BetSearchItemsInfo extends Info {

    @NonNull
    private final ContentDescription mContentDescription;

    public BetSearchItemsInfo(@NonNull ContentDescription contentDescription) {
        mContentDescription = contentDescription;
    }

    @NonNull
    public ContentDescription getContentDescription() {
        return mContentDescription;
    }
}
