/*
 * Decides from ON_PAGE_LOAD web events whether the native header and back button are shown, and
 * delivers the result to the subclass through onVisibilityChange. The page URL is tested against
 * the configured known hosts. A match records the URL without parameters in lastKnownHostUrl and
 * selects a known-URL rule; any other page gets an unknown-URL rule chosen by the last known page.
 * The same events also request RETRIEVE_POST_LOGIN while the shared
 * InterceptorLoginHandler.isLoggedIn flag is false.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.HostInfo;
import com.google.gson.JsonObject;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ForceHeaderHandler extends AbstractWebMessageObserver {
    private static final String TAG = "ForceHeaderHandler";

    /**
     * URL of the latest known-host page, without parameters; while it is null, unknown pages
     * always get the default rule.
     */
    private String lastKnownHostUrl;

    /**
     * Returns the first unknown-URL rule whose non-empty URL is a prefix of lastKnownHostUrl, else
     * the default unknown rule.
     */
    private HostInfo getInfoFromLastKnownHost() {
        List<HostInfo> unknownUrls = AppConfig.instance().getForceHeaderConfig().getUnknownUrls();
        for (HostInfo unknownUrl : unknownUrls) {
            if (!TextUtils.isEmpty(unknownUrl.getUrl())) {
                if (lastKnownHostUrl != null && lastKnownHostUrl.startsWith(unknownUrl.getUrl())) {
                    return unknownUrl;
                }
            }
        }
        return AppConfig.instance().getForceHeaderConfig().getDefaultRule4Unknown();
    }

    /**
     * A rule matches when its URL equals the page URL without parameters or, used as a regular
     * expression, matches the whole page URL. The first match wins; otherwise the default known
     * rule is returned.
     */
    public HostInfo getInfoFromKnownHosts(String url) throws URISyntaxException {
        List<HostInfo> knownUrls = AppConfig.instance().getForceHeaderConfig().getKnownUrls();
        String hostUrlWithoutParam = SensitivePageHandler.getUrlWithoutParameters(url);
        for (HostInfo knownUrl : knownUrls) {
            if (!TextUtils.isEmpty(knownUrl.getUrl())) {
                if (hostUrlWithoutParam.equals(knownUrl.getUrl()) || url.matches(knownUrl.getUrl())) {
                    return knownUrl;
                }
            }
        }
        return AppConfig.instance().getForceHeaderConfig().getDefaultRule4Known();
    }

    public abstract void onVisibilityChange(boolean showHeader, boolean showBack);


    private boolean isInKnownHosts(String urlStr) throws URISyntaxException {
        String domainName = SensitivePageHandler.getDomainName(urlStr);
        ArrayList<String> knownHosts = AppConfig.instance().getGeneralConfig().getKnownHosts();
        if (knownHosts != null && knownHosts.size() > 0) {
            for (String knownHost : knownHosts) {
                if (!TextUtils.isEmpty(knownHost)) {
                    // Substring test: a known host entry matches any domain name that contains it.
                    if (domainName.contains(knownHost)) {
                        try {
                            lastKnownHostUrl = SensitivePageHandler.getUrlWithoutParameters(urlStr);
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                        // Returns true even if recording lastKnownHostUrl failed, which leaves the
                        // previous value in place.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isOnPageLoadEvent(JSONObject response) {
        try {
            String eventName = response.getString("eventName");
            if (eventName.equalsIgnoreCase("ON_PAGE_LOAD")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {
        if (!isOnPageLoadEvent(response)) {
            return;
        }
        try {
            // Sent before the URL is parsed, so the request goes out even if the lookup below
            // throws.
            if (Prefs.isEnableRetrievePostLogin(BetdroidApplication.instance()) && !InterceptorLoginHandler.isLoggedIn) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("eventName", "RETRIEVE_POST_LOGIN");
                getWebContainerCallback().sendToWeb(jsonObject.toString());
            }

            JSONObject parameters = response.getJSONObject("parameters");
            String url = parameters.getString("URL");

            HostInfo hostInfo;
            if (isInKnownHosts(url)) {
                hostInfo = getInfoFromKnownHosts(url);
            } else {
                hostInfo = getInfoFromLastKnownHost();
            }

            // Without any rule, both the header and the back button are hidden.
            if (hostInfo != null) {
                onVisibilityChange(hostInfo.isShowHeader(), hostInfo.isShowBack());
            } else {
                onVisibilityChange(false, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
