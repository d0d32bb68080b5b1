package com.dalmenia.betdroid_lib.web;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * WebViewClient of the login and registration web screens: app links ("bwin:") from the page go
 * to the home activity, which opens them, and the screen closes.
 */
public class BwinSchemeWebViewClient extends BaseWebViewClient {

    public BwinSchemeWebViewClient(@NonNull Activity activity) {
        super(activity);
    }
}
