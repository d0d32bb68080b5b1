/*
 * Immutable holder for a cross-sale offer's title, URL and show-new flag, all set once in the
 * constructor and read through getters.
 */
package com.dalmenia.betdroid_lib.pos;

public class CrossSaleOfferData {
    private final String mTitle;
    private final String mUrl;
    private final boolean showNew;

    public CrossSaleOfferData(String title, String url, boolean showNew) {
        mTitle = title;
        mUrl = url;
        this.showNew = showNew;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isShowNew() {
        return showNew;
    }
}
