package com.dalmenia.betdroid_lib.portal;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * Shows a portal page in a web view for a portal page fragment and follows the fragment's life:
 * the page loads once the view is created, pauses while covered or paused and reloads on a
 * content update. The home page is the portal's start page.
 */
public abstract class PortalHomePageController {

    protected final HomeActivity mActivity;
    protected final ContentDescription[] mContentDescriptions;
    protected WebView mWebView;

    public PortalHomePageController(HomeActivity activity, ContentDescription[] contentDescriptions) {
        mActivity = activity;
        mContentDescriptions = contentDescriptions;
    }

    public abstract WebViewClient getWebViewClient();

    /** The index in the breadcrumb of the content shown. */
    public int getActiveIndex() {
        return mContentDescriptions.length - 1;
    }

    /** The page's URL. */
    public String getUrl() {
        return AppUrls.portal().baseUrl();
    }

    /** Shows the page's load progress in progressBar, which hides once the page is loaded. */
    public WebChromeClient getWebChromeClient(final ProgressBar progressBar) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        };
    }

    public View createWebView(ProgressBar progressBar) {
        mWebView = new WebView(mActivity);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mActivity.getBetdroidApplication().getBrowserController().setupDefaultWebSettings(mWebView.getSettings());
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient(progressBar));
        return mWebView;
    }

    public ContentDescription getContentDescription() {
        return mContentDescriptions[getActiveIndex()];
    }

    public void onViewCreated() {
        mWebView.loadUrl(getUrl());
    }

    /**
     * The page comes on screen; with an animated entry (a new visit), a page that was left for
     * another one starts again from its URL.
     */
    public void onOpening(boolean instant) {
        if (!instant && mWebView != null && mWebView.getUrl() != null && !mWebView.getUrl().equals(getUrl())) {
            mWebView.loadUrl(getUrl());
        }
    }

    public void onUpdate() {
        mWebView.loadUrl(getUrl());
    }

    public void onCover() {
        mWebView.onPause();
    }

    public void onUncover() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
