package com.dalmenia.betdroid_lib.search;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;

/**
 * Breadcrumb trails of the bet-search pages.
 */
public final class BreadcrumbBuilder {

    private BreadcrumbBuilder() {
    }

    /** A favourite's page sits under the favourites page. */
    public static ContentDescription[] getFavoriteContentDescriptions(ContentDescription favourite) {
        return new ContentDescription[]{new ContentDescription(ContentDescriptionType.favorites_list), favourite};
    }
}
