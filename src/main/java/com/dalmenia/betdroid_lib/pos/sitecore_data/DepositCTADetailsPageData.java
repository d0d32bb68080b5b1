package com.dalmenia.betdroid_lib.pos.sitecore_data;

import java.util.Map;

/**
 * One page of the deposit help (deposit call-to-action tutorial): a SiteCore item's headline,
 * image and description.
 */
public class DepositCTADetailsPageData {

    private final Map<String, String> mFields;

    public DepositCTADetailsPageData(Map<String, String> fields) {
        mFields = fields;
    }

    public String getHeadline() {
        return mFields.get("headline");
    }

    public String getImageUrl() {
        return mFields.get("imageUrl");
    }

    public String getDescription() {
        return mFields.get("description");
    }
}
