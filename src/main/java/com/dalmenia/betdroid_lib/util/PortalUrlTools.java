package com.dalmenia.betdroid_lib.util;

/**
 * Portal page URLs as the app requests them.
 */
public final class PortalUrlTools {

    private PortalUrlTools() {
    }

    /**
     * The URL to request: for a signed-in user its session placeholders ({SSO}, {USERTOKEN}, ...)
     * are filled in (Utility.fixUrl); a signed-out user gets the URL as it is.
     */
    public static String ensureRequestUrl(String url, boolean loggedIn) {
        return loggedIn ? Utility.fixUrl(url) : url;
    }
}
