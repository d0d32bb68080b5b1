package com.dalmenia.betdroid_lib.web.chromeclient;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * Shows the loading progress of the page in a progress bar, which is visible only while a page
 * loads. A null bar is allowed (layouts without one).
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private static final int MAX_PROGRESS = 100;

    @Nullable
    private final ProgressBar mProgressBar;

    public ProgressWebChromeClient(@Nullable ProgressBar progressBar) {
        mProgressBar = progressBar;
        if (mProgressBar != null) {
            mProgressBar.setMax(MAX_PROGRESS);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress(newProgress);
        mProgressBar.setVisibility(newProgress < MAX_PROGRESS ? View.VISIBLE : View.GONE);
    }
}
