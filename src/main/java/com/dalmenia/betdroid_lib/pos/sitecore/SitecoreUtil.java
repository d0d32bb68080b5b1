package com.dalmenia.betdroid_lib.pos.sitecore;

import android.net.Uri;

import com.dalmenia.betdroid_lib.BetdroidApplication;

/**
 * Helpers for SiteCore media.
 */
public class SitecoreUtil {

    /**
     * The image URL with SiteCore's width parameter set to the screen width, so the media server
     * scales the image for this device.
     */
    public static String getImageUrlWithSizeParam(String imageUrl) {
        int width = BetdroidApplication.instance().getResources().getDisplayMetrics().widthPixels;
        return Uri.parse(imageUrl).buildUpon().appendQueryParameter("w", String.valueOf(width)).build().toString();
    }
}
