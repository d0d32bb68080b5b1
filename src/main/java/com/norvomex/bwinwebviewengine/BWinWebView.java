package com.norvomex.bwinwebviewengine;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * The app's WebView. It comes set up for the portal web app: JavaScript and DOM storage on
 * (the native bridge and the page's state need them), pop-up windows reported to the chrome
 * client, media allowed to play without a tap, and cookies, including third-party ones, accepted.
 */
public class BWinWebView extends WebView {

    public BWinWebView(@NonNull Context context) {
        super(context);
        applyDefaultSettings();
    }

    private void applyDefaultSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // window.open and target=_blank reach WebChromeClient.onCreateWindow.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(this, true);

        // Form fields of the page need focus for the soft keyboard.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
