/*
 * Tracks whether the page in the web container is sensitive for push notifications and for slider
 * games, and whether an overlay is open. Page-load events set the flags by matching the loaded URL
 * against configured known hosts and sensitive URL lists. SENSITIVE_PAGE events set them directly
 * from their parameters. After each handled event, messageFromWeb sends the current flags back to
 * the web container. One static instance holds this state, and isSensitivePage reads it through
 * the no-argument getInstance.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.slidergamelib.SliderGameDisplayable;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SensitivePageHandler extends AbstractWebMessageObserver {

    private static final String TAG = "SensitivePageHandler";
    /**
     * Shared by both getInstance overloads, so whichever runs first creates it; the no-argument
     * one leaves mHomeActivity null until a later call passes an activity.
     */
    private static SensitivePageHandler instance;
    private boolean sliderGameSensitive;
    private HomeActivity mHomeActivity;
    private boolean notificationSensitive;
    private boolean overlayOpened;


    public static SensitivePageHandler getInstance(HomeActivity homeActivity) {
        if (instance == null) {
            instance = new SensitivePageHandler(homeActivity);
        } else if (homeActivity != null) {
            instance.mHomeActivity = homeActivity;
        }
        return instance;
    }

    public static SensitivePageHandler getInstance() {
        if (instance == null) {
            instance = new SensitivePageHandler();
        }
        return instance;
    }

    private SensitivePageHandler(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    private SensitivePageHandler() {

    }

    /**
     * Only keys present in the parameters are applied; an absent key keeps the flag's previous
     * value, and a non-boolean value throws JSONException to the caller.
     */
    private void extractSensitiveInfo(JSONObject parameterJson) throws JSONException {
        if (parameterJson.has("isSensitiveForPushNotifications")) {
            notificationSensitive = parameterJson.getBoolean("isSensitiveForPushNotifications");
        }
        if (parameterJson.has("isSensitiveForSliderGames")) {
            sliderGameSensitive = parameterJson.getBoolean("isSensitiveForSliderGames");
        }
    }

    public static String getDomainName(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();

        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    public static String getUrlWithoutParameters(String url) throws URISyntaxException {
        URI uri = new URI(url);
        URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment());
        return newUri.toString();
    }

    /**
     * Returns false only when the URL cannot be parsed; otherwise returns true after setting the
     * flags. Flags are recomputed only when the page domain contains a non-empty known host, so
     * host "example.com" matches "m.example.com". With no known hosts, or no host match, both
     * flags become false.
     */
    private boolean handleLoadedPage(String url) {
        ArrayList<String> knownHosts = AppConfig.instance().getGeneralConfig().getKnownHosts();
        if (knownHosts != null && knownHosts.size() > 0) {
            String pageDomain = null;
            try {
                pageDomain = getDomainName(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
            for (String host : knownHosts) {
                if (!TextUtils.isEmpty(host)) {
                    if (pageDomain.contains(host)) {
                        // A config entry matches as a prefix or as a regex over the whole URL.
                        // Each non-matching entry resets the flag to false and a match breaks out,
                        // so the flag ends true only if some entry matches; an empty list leaves
                        // it as it was.
                        for (String pageLink : AppConfig.instance().getSensitivePageConfig().getFullUrls()) {
                            if (!TextUtils.isEmpty(pageLink)) {
                                if (url.startsWith(pageLink) || url.matches(pageLink)) {
                                    notificationSensitive = true;
                                    break;
                                }
                            }
                            notificationSensitive = false;
                        }

                        for (String pageLink : AppConfig.instance().getSensitiveSliderGameConfig().getFullUrls()) {
                            if (!TextUtils.isEmpty(pageLink)) {
                                if (url.startsWith(pageLink) || url.matches(pageLink)) {
                                    sliderGameSensitive = true;
                                    break;
                                }
                            }
                            sliderGameSensitive = false;
                        }

                        return true;
                    }
                }
            }
        }
        notificationSensitive = false;
        sliderGameSensitive = false;
        return true;
    }

    public static boolean isSensitivePage(HomeActivity homeActivity) {
        if (homeActivity == null) {
            return false;
        }
        return (SensitivePageHandler.getInstance().isNotificationSensitive() || homeActivity.isSliderGameOpened());
    }

    private boolean loadSensitivePageStatus(JSONObject json) {
        try {
            // Page loads recompute the flags from parameters.URL; a missing key throws, is caught
            // below and returns false, so no reply is sent.
            if (json.getString("eventName").equalsIgnoreCase("ON_PAGE_LOAD")) {
                Logger2.error(TAG, "loadSensitivePageStatus() called with: json = [" + json + "]");
                String url = json.getJSONObject("parameters").getString("URL");
                return handleLoadedPage(url);
            }
            if (json.getString("eventName").equalsIgnoreCase("SensitivePage")
                    || json.getString("eventName").equalsIgnoreCase("SENSITIVE_PAGE")) {
                Logger2.error(TAG, "loadSensitivePageStatus() called with: json = [" + json + "]");
                JSONObject parameterJson = json.getJSONObject("parameters");
                if (parameterJson.has("id")) {
                    parameterJson.getString("id");
                }
                String type = null;
                if (parameterJson.has("type")) {
                    type = parameterJson.getString("type");
                }
                String action = null;
                if (parameterJson.has("action")) {
                    action = parameterJson.getString("action");
                }
                // With both action and type present, "open" applies the sent flags and "close"
                // recomputes them from the container's current URL; overlay types also toggle
                // overlayOpened. Without either key, the sent flags are applied as they are. Any
                // other action changes nothing, yet still returns true, so the flags are echoed.
                if (action != null && type != null) {
                    if (action.equalsIgnoreCase("open")) {
                        extractSensitiveInfo(parameterJson);
                        if (type.equalsIgnoreCase("overlay")) {
                            overlayOpened = true;
                        }
                    } else if (action.equalsIgnoreCase("close") ) {
                        Logger2.error(TAG, "showMessage: URL: " + getWebContainerCallback().getURL());
                        if (type.equalsIgnoreCase("overlay")) {
                            overlayOpened = false;
                        }
                        return handleLoadedPage(getWebContainerCallback().getURL());
                    }
                } else {
                    extractSensitiveInfo(parameterJson);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the fixed boolean in a SliderGameDisplayable for the activity; mHomeActivity must
     * already be set.
     */
    private void setSliderGameVisibility(boolean visibility) {
        mHomeActivity.updateSliderVisibility(new SliderGameDisplayable() {
            @Override
            public boolean isShowSliderGame() {
                return visibility;
            }
        });
    }

    public boolean isNotificationSensitive() {
        return notificationSensitive;
    }

    public boolean isOverlayOpened() {
        return overlayOpened;
    }

    public boolean isSliderGameSensitive() {
        return sliderGameSensitive;
    }

    public boolean isValidCCB(String command) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        // With flags true and false the reply is {"eventName": "SENSITIVE_EVENT","parameters":
        // {"isSensitiveForPushNotifications": true,"isSensitiveForSliderGames": false}}; nothing
        // is sent without a container callback.
        if (loadSensitivePageStatus(json)) {
            if (getWebContainerCallback() != null) {
                getWebContainerCallback().receiveFromWeb("{\"eventName\": \"SENSITIVE_EVENT\",\"parameters\": {\"isSensitiveForPushNotifications\": "
                        + notificationSensitive + ",\"isSensitiveForSliderGames\": " + sliderGameSensitive + "}}");
            }
        }
    }

    public void setNotificationSensitive(boolean notificationSensitive) {
        this.notificationSensitive = notificationSensitive;
    }
}
