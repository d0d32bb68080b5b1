package com.dalmenia.betdroid_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.web.BaseWebViewClient;
import com.dalmenia.common_lib.Logger2;

/**
 * A general web view screen whose address comes from the "intent.extra.transferred.url" extra.
 * Each intent it receives, at creation or later, is registered with TrackerHandler.
 * openRegulationWeb builds the regulation page address and starts this screen with it. The custom
 * web view client hands intercepted custom-scheme links to the home activity, copies the pending
 * post-login extras over, and then closes this screen.
 */
public class CommonWebViewActivity extends AbstractWebViewActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent below registers later intents the same way, so the tracker sees every intent
        // this instance receives.
        TrackerHandler.getInstance().registerIntent(getIntent());
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TrackerHandler.getInstance().registerIntent(intent);
    }

    @Override public void onResume() {
        super.onResume();
    }

    public static void openRegulationWeb(Context context) {
        // replaceAll swaps every "XX" in the resource URL for the language prefix; for example, a
        // path ".../XX/rules" with prefix "de" becomes ".../de/rules".
        String regulationSite = context.getResources().getString(R.string._regulation_site_url).replaceAll("XX", BwinLanguage.getLanguagePrefix());
        Intent callWebBrowserIntent = new Intent(context, CommonWebViewActivity.class);
        callWebBrowserIntent.putExtra("intent.extra.transferred.url", regulationSite);
        context.startActivity(callWebBrowserIntent);
        Tracker.handleRegulatoryPage();
    }

    @Override
    public String getURL() {
        Bundle data = getIntent().getExtras();
        // Expects the URL under the same key openRegulationWeb uses; the address is logged at
        // debug level before it is returned.
        String currentURL = data.getString("intent.extra.transferred.url");
        Logger2.debug(getClass().getName(), "full_url " + currentURL);
        return currentURL;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new BaseWebViewClient(this) {
            @Override
            public void onInterceptBwinUriScheme(WebView view, final Uri uri) {
                Intent intent = new Intent(CommonWebViewActivity.this, AppHelper.getInstance().getHomeActivityClass());
                intent.setData(uri);
                intent.setAction(Intent.ACTION_VIEW);
                attachExtra(intent);
                // getString returns null when the key is absent, so the forwarded extra may be
                // null.
                intent.putExtra("intent.extra.key.show_postlogin_page", CommonWebViewActivity.this.getIntent().getExtras().getString("intent.extra.key.show_postlogin_page"));
                
                CommonWebViewActivity.this.startActivity(intent);
                CommonWebViewActivity.this.finish();
            }

            // The else-if chain copies only the first extra present in this order; for example, if
            // both post_login_fragment and post_login_casino_game are set, only the fragment name
            // and its arguments are forwarded.
            private void attachExtra(Intent intent) {
                Intent currIntent = mActivity.getIntent();
                if (currIntent.hasExtra("post_login_portal_action")) {
                    intent.putExtra("post_login_portal_action", currIntent.getBundleExtra("post_login_portal_action"));
                } else if (currIntent.hasExtra("post_login_fragment")) {
                    intent.putExtra("post_login_fragment", currIntent.getStringExtra("post_login_fragment"));
                    intent.putExtra("post_login_fragment_arguments", currIntent.getBundleExtra("post_login_fragment_arguments"));
                } else if (currIntent.hasExtra("post_login_casino_game")) {
                    intent.putExtra("post_login_casino_game", currIntent.getStringExtra("post_login_casino_game"));
                } else if (currIntent.hasExtra("post_login_deposit_deeplink")) {
                    intent.putExtra("post_login_deposit_deeplink", currIntent.getStringExtra("post_login_deposit_deeplink"));
                } else if (currIntent.hasExtra("post_login_slider_game")) {
                    intent.putExtra("post_login_slider_game", currIntent.getIntExtra("post_login_slider_game", -2));
                } else if (currIntent.hasExtra("post_login_internal_browser")) {
                    intent.putExtra("post_login_internal_browser", currIntent.getStringExtra("post_login_internal_browser"));
                } else if (currIntent.hasExtra("intent.extra.key.first_time_login")) {
                    // transfer the first-time-login flag
                    intent.putExtra("intent.extra.key.first_time_login", currIntent.getBooleanExtra("intent.extra.key.first_time_login", false));
                }
            }
        };


    }

}
