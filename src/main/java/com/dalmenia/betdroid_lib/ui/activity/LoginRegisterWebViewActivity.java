/*
 * Web view screen for portal registration. It picks the plain, bonus-referral or payload-extended
 * registration URL, routes links through the scheme-aware web view client and reports registration
 * start on each resume.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.web.BwinSchemeWebViewClient;
import com.dalmenia.common_lib.Logger2;

public class LoginRegisterWebViewActivity extends AbstractWebViewActivity {

	@Override
	public String getURL() {
		String fullUrl = AppUrls.portal().getRegistration();
		// A referrer code in the "wm" extra takes precedence: it switches to the bonus
		// registration URL, and no registration payload is appended.
		String referrerCode = getIntent().getStringExtra("wm");
		if (referrerCode != null) {
			fullUrl = AppUrls.portal().getRegistrationBonus(referrerCode);
		} else if (BetdroidApplication.instance().isBonusAccessible()) {
			fullUrl = StringHelper.appendHttpParameter(fullUrl, Prefs.getRegistrationPayload());
		}
		Logger2.debug(getClass().getName(), "full_url " + fullUrl); 
		return fullUrl;
	}

	@Override
	public void initializeViews() {
		super.initializeViews();
		mWebView.setWebViewClient(new BwinSchemeWebViewClient(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cookie managers are set up before super.onCreate, so they exist before any
		// superclass setup runs.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		Tracker.handleRegisterActivityStart(this);
	}

}
