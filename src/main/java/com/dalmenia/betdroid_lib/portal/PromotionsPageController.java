package com.dalmenia.betdroid_lib.portal;

import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.web.BaseWebViewClient;

/**
 * The portal's promotions page.
 */
public class PromotionsPageController extends PortalHomePageController {

    public PromotionsPageController(HomeActivity activity, ContentDescription[] contentDescriptions) {
        super(activity, contentDescriptions);
    }

    @Override
    public String getUrl() {
        return AppUrls.portal().getPromotions();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new BaseWebViewClient(mActivity);
    }
}
