/*
 * Web view screen that loads the portal's forgotten-username page unchanged, sends its links
 * through the scheme-aware web view client and reports a tracking event on each resume.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.web.BwinSchemeWebViewClient;
import com.dalmenia.common_lib.Logger2;

public class LoginForgottenUserIdWebViewActivity extends AbstractWebViewActivity {

	@Override
	public String getURL() {
		String fullUrl = AppUrls.portal().getForgotUsername();
		Logger2.debug(getClass().getName(), "full_url " + fullUrl);
		return fullUrl;
	}

	@Override
	public void initializeViews() {
		super.initializeViews();
		mWebView.setContentDescription("ForgottenUserIdWebView");
		mWebView.setWebViewClient(new BwinSchemeWebViewClient(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// CookieSyncManager and CookieManager are created before the superclass's onCreate runs.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		Tracker.handleForgottenUserIdWeb();
	}

}
