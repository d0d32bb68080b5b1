/*
 * Sends each navigation the main web view's client is asked about to a second view: it hides the
 * main view, shows backWebView, sets it up with a LinkWebViewClient, JavaScript, software
 * rendering and no caching, and loads the requested URL there. The setup is repeated on each
 * navigation.
 */
package de.valvidex.sdk.Activities;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.valvidex.sdk.IDnowSDK;

import app.data.provider.LinkWebViewClient;

public class WebViewUrlOverrideClient extends WebViewClient {
    public final Activities_VideoLiveStreamActivity_Super activity;

    public WebViewUrlOverrideClient(Activities_VideoLiveStreamActivity_Super activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        request.getUrl().toString();
        IDnowSDK.isLoggingEnabled().getClass();
        this.activity.webView.setVisibility(View.GONE);
        this.activity.backWebView.setVisibility(View.VISIBLE);
        this.activity.backWebView.setWebViewClient(new LinkWebViewClient(this.activity.appContext));
        this.activity.backWebView.getSettings().setJavaScriptEnabled(true);
        this.activity.backWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.activity.backWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.activity.backWebView.clearCache(true);
        this.activity.backWebView.loadUrl(request.getUrl().toString());
        // Returning false lets the main web view go on loading the same URL while it is hidden.
        return false;
    }
}
