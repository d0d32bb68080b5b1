/*
 * Turns an incoming URI into a DeepLinkAction. A "slider" authority gives a SliderAction. Any host
 * other than "navigation" with an http or https scheme gives an AppLinksWrapperAction. A
 * "navigation" link gives a WrapperAction carrying a rebuilt URL, unless it holds tracker
 * parameters; in that case a tracker flag is set and no specific action is made. getInstance
 * replaces every unmatched result with UnknownAction. The helpers rebuild the target URL from the
 * "scheme" and "url" parameters.
 */
package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.net.Uri;

import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

public final class DeepLinkActionFactory {

    private DeepLinkActionFactory() {

    }
    public static String getAppsFlyerOnelinkUrl(Uri url) {
        String appsFlyerUrl;
        try {
            String scheme = url.getQueryParameter("scheme");
            if (scheme == null || scheme.isEmpty()) {
                return null;
            }

            String encodedQueryString = url.getEncodedQuery();
            if (encodedQueryString == null || encodedQueryString.isEmpty()) {
                return null;
            }

            int index = encodedQueryString.indexOf("url=");
            if (index == -1) {
                return null;
            }

            String encodedUrl = encodedQueryString.substring(index + "url=".length());
            String decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8");
            appsFlyerUrl = scheme + "://" + decodedUrl;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return appsFlyerUrl;
    }

    /**
     * Unlike getAppsFlyerOnelinkUrl, the url value comes from the map, and decoding is applied
     * after it is joined with the scheme.
     */
    public static String getAttrAppsFlyerOnelinkUrl(Uri url, Map<String, String> map) throws UnsupportedEncodingException
    {
        String scheme = url.getQueryParameter("scheme");
        String encodedUrl = map.get("url");
        String appsFlyerUrl = scheme + "://" + encodedUrl;
        appsFlyerUrl = URLDecoder.decode(appsFlyerUrl, "UTF-8");
        return appsFlyerUrl;
    }
    /**
     * Creates a particular implementation of the DeepLinkAction according to Received uri
     */
    public static DeepLinkAction getInstance(Uri deepLinkActionUri) {

        // Returning null here makes DeepLinkActionActivity finish without running anything.
        if (deepLinkActionUri == null || deepLinkActionUri.getAuthority() == null) {
            return null;
        }

        // The URI is trimmed and parsed again, so surrounding whitespace does not affect the
        // authority and scheme checks below.
        DeepLinkAction result = mapUriToDeepLinkAction(Uri.parse(deepLinkActionUri.toString().trim()));
        if (result == null) {
            // From here on the result is never null.
            result = new UnknownAction();
        }
        return result;
    }

    /**
     * Used by DeepLinkActionAsyncTask when an action fails isValidActionUri.
     */
    public static DeepLinkAction invalidActionMock() {
        return new UnknownAction();
    }

    private static DeepLinkAction mapUriToDeepLinkAction(Uri parsedUri) {

        if (SliderAction.SCHEME_SLIDER_NAME.equalsIgnoreCase(parsedUri.getAuthority())) {
            return new SliderAction(parsedUri);
        }
        else if(!parsedUri.getHost().equals("navigation"))
        {
            //To handle http as well.
             if (parsedUri.getScheme().equalsIgnoreCase("https") ||parsedUri.getScheme().equalsIgnoreCase("http"))
            {
                try
                {
                    // java.net.URL rejects malformed links by throwing. That case falls through to
                    // the final return null, which getInstance turns into UnknownAction.
                    String redirectUrl = new URL(parsedUri.toString()).toString();
                    return new AppLinksWrapperAction(redirectUrl);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            // Reached only when the host is exactly "navigation".
            boolean flag =  isFromAppsflyer(parsedUri.toString());

            if(!flag)
            {
                try
                {
                    // convertedurl is null when the scheme or url parameter is missing; the
                    // WrapperAction is still created with that value.
                    String convertedurl = getAppsFlyerOnelinkUrl(parsedUri);
                    return new WrapperAction(convertedurl);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Tracker-parameter links only record the click here. Their null result becomes
                // UnknownAction in getInstance.
                WrapperAppsFlyerTracker.setIsDeepLinkClicked(true);
                return null;
            }
        }

        return null;
    }

    public static boolean isFromAppsflyer(String url)
    {
        // Matches "param=" anywhere in the whole URI string. For example, "...?media_source=x"
        // returns true on the last entry.
        String[] appsflyerParams = {"af_android_url", "af_deeplink", "af_sub1", "af_sub2", "af_xp", "media_source"};

        boolean isValid = false;

        for (String param : appsflyerParams)
        {
            if (url.contains(param + "="))
            {
                isValid = true;
                break;
            }
        }

        return isValid;
    }
}
