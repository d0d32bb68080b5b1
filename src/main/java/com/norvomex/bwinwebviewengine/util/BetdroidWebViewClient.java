package com.norvomex.bwinwebviewengine.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that measures how long the first page load takes. The result stays in the static
 * fields until endTimeMillis is reset to -1, after which the next load is measured again.
 */
public class BetdroidWebViewClient extends WebViewClient {

    /** Duration of the last measured page load, in seconds. 0 until one is measured. */
    public static double scale;

    /** When the last measured page load finished, in epoch milliseconds; -1 for none yet. */
    public static long endTimeMillis = -1;

    private static long startTimeMillis = -1;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (endTimeMillis == -1 && startTimeMillis == -1) {
            startTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (endTimeMillis == -1 && startTimeMillis != -1) {
            endTimeMillis = System.currentTimeMillis();
            // For example 2350 ms gives 2.35.
            scale = (endTimeMillis - startTimeMillis) / 1000.0;
            startTimeMillis = -1;
        }
    }
}
