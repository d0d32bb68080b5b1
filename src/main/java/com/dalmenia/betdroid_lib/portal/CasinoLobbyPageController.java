package com.dalmenia.betdroid_lib.portal;

import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * The casino lobby page (the wrapper's lobby URL), with the casino's page client, for the
 * category picked in the casino menu.
 */
public class CasinoLobbyPageController extends PortalHomePageController {

    public CasinoLobbyPageController(HomeActivity activity, ContentDescription contentDescription) {
        this(activity, new ContentDescription[]{contentDescription});
    }

    protected CasinoLobbyPageController(HomeActivity activity, ContentDescription[] contentDescriptions) {
        super(activity, contentDescriptions);
    }

    @Override
    public String getUrl() {
        return AppUrls.portal().getmWrapperBaseUrl();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return mActivity.getBetdroidApplication().getCasinoController().createGameWebViewClient(mActivity);
    }

    /**
     * A lobby marked for a fresh load (Casino.setForceReloadLobby, a casino menu pick) loads again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity.getBetdroidApplication().getCasinoController().takeForceReloadLobby()) {
            mWebView.loadUrl(getUrl());
        }
    }
}
