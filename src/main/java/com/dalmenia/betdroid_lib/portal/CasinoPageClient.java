package com.dalmenia.betdroid_lib.portal;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.web.BaseWebViewClient;

/**
 * WebViewClient of a casino game page: links and app links as on the other web screens.
 */
public class CasinoPageClient extends BaseWebViewClient {

    public CasinoPageClient(@NonNull Activity activity) {
        super(activity);
    }
}
