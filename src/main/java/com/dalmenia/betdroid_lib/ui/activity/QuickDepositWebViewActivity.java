/*
 * Shows the quick deposit page in a web view. The page URL is built from the stake passed in the
 * launching intent, the user's name identifier and the brand theme string. The user balance is
 * refreshed whenever the screen closes.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.view.View;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.common_lib.Logger2;

/**
 * Simple web activity for displaying quick deposit page
 */
public class QuickDepositWebViewActivity extends AbstractWebViewActivity {

    public static final String STAKE_KEY = "totalStake";

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, so the balance is reloaded once the deposit page is gone and
        // reflects any deposit made on it.
        AppHelper.getInstance().updateUserBalance();
    }

    @Override
    public String getURL() {
        // With no stake extra the default of 0 is used, so the URL is built with a stake of 0.0.
        double totalStake = getIntent().getDoubleExtra(STAKE_KEY, 0);
        String nameIdentifier = BetdroidApplication.instance().getUserData().getNameIdentifier();
        String theme = getString(R.string.unity_brand_name);
        String full_url = AppUrls.cashier().getQuickDeposit(
                nameIdentifier, theme, totalStake);
        Logger2.debug(getClass().getName(), "full_url " + full_url);
        return full_url;
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Zoom is turned off so the deposit form keeps its fixed layout.
        mWebView.getSettings().setSupportZoom(false);
    }

}
