package com.dalmenia.betdroid_lib.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.ui.activity.AbstractWebViewActivity;
import com.norvomex.bwinwebviewengine.BWinWebView;
import com.norvomex.bwinwebviewengine.WebContainer;

/**
 * Creates the web views of the in-app web screens and gives every web view of the app the same
 * settings. The user agent is taken over from the home web view, so the portal sees one client.
 */
public class BrowserController {

    private final BetdroidApplication mApplication;

    /**
     * @param activity the home activity creating the controller. It is not kept, so the
     *                 controller, which lives in the application, does not hold it.
     */
    public BrowserController(@NonNull BetdroidApplication application, @NonNull Activity activity) {
        mApplication = application;
    }

    /**
     * A new web view for the screen, with the default settings and the screen's own clients.
     */
    @NonNull
    public BWinWebView createWebView(@NonNull AbstractWebViewActivity activity) {
        BWinWebView webView = new BWinWebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupDefaultWebSettings(webView.getSettings());
        webView.setWebViewClient(activity.getWebViewClient());
        webView.setWebChromeClient(activity.getWebChromeClient());
        return webView;
    }

    /**
     * JavaScript and DOM storage on, no zoom controls, pages fitted to the screen width, and the
     * user agent of the home web view (the system default before it exists).
     */
    public void setupDefaultWebSettings(@NonNull WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        WebView homeWebView = WebContainer.getSharedWebView();
        String userAgent = homeWebView != null
                ? homeWebView.getSettings().getUserAgentString()
                : WebSettings.getDefaultUserAgent(mApplication);
        settings.setUserAgentString(userAgent);
    }
}
