/*
 * Watches messages posted by the web container and uses them to start deep-link navigation and to
 * send the stored campaign payload back to the page. messageFromWeb is the entry point. While the
 * CCB flag is set, it may first reload a tracking URL and run a pending AppsFlyer deep link, and
 * then it runs the attribution deep link. Outside stand-alone builds, both steps need a known
 * state code. Which event counts as the deep-link trigger comes from a DeeplinkConfig read from
 * preferences and kept in a static field until resetDeepLinkHandler clears it. One shared instance
 * holds the latest activity and web container passed to getInstance.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DeeplinkConfig;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.DeeplinkProcessor;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONObject;

public class WMIDHandler extends AbstractWebMessageObserver {
    private static final String TAG = "WMIDHandler";
    /**
     * The one shared instance, created on the first getInstance call and never replaced after
     * that.
     */
    private static WMIDHandler instance;
    private HomeActivityWrapper mHomeActivityWrapper;
    private WebContainer mWebContainer;

    /**
     * Shared by all callers; null means "not parsed yet", so the next lookup reads preferences
     * again.
     */
    private static DeeplinkConfig sCachedDeeplinkConfig;

    /**
     * Returns the cached config and builds it on first use: an empty stored string gives a default
     * DeeplinkConfig, otherwise Gson parses the JSON; a JsonSyntaxException reaches
     * hasReceivedCCBDeepLinkEvent, which catches it.
     */
    private DeeplinkConfig getCachedConfig() {
        if (sCachedDeeplinkConfig != null) {
            return sCachedDeeplinkConfig;
        }
        String jsonStr = Prefs.getDeepLinkConfig(BetdroidApplication.instance());
        if (TextUtils.isEmpty(jsonStr)) {
            sCachedDeeplinkConfig = new DeeplinkConfig();
        } else {
            sCachedDeeplinkConfig = new Gson().fromJson(jsonStr, DeeplinkConfig.class);
        }
        return sCachedDeeplinkConfig;
    }

    /**
     * Clears the cached deep link config so that it is loaded again on next use.
     */
    public static void resetDeepLinkHandler() {
        sCachedDeeplinkConfig = null;
    }

    private WMIDHandler() {

    }

    private WMIDHandler(HomeActivityWrapper homeActivityWrapper, WebContainer webContainer) {
        mHomeActivityWrapper = homeActivityWrapper;
        mWebContainer = webContainer;
    }

    /**
     * On the first call the arguments are stored as given, even null; on later calls a field is
     * overwritten only by a non-null argument, so passing null keeps the earlier activity or
     * container.
     */
    public static WMIDHandler getInstance(HomeActivityWrapper homeActivityWrapper, WebContainer webContainer) {
        // lazy init
        if (instance == null) {
            instance = new WMIDHandler(homeActivityWrapper, webContainer);
        } else {
            if (homeActivityWrapper != null) {
                instance.mHomeActivityWrapper = homeActivityWrapper;
            }
            if (webContainer != null) {
                instance.mWebContainer = webContainer;
            }
        }
        return instance;
    }

    /**
     * Runs the deep-link steps only while the CCB flag is set, then, for the registration-screen
     * event alone, sends the campaign payload back to the page.
     */
    @Override
    public void messageFromWeb(JSONObject message) {

        if (BetdroidApplication.instance().isCCBInitilized()) {

            // The conversion deep link runs only until AppsflyerUrlLoaded is set, only when a
            // campaign payload exists, and only when the stored login and registration strings
            // don't equal their marker values.
            if (!BetdroidApplication.instance().isAppsflyerUrlLoaded() && !Prefs.getCampaignPayload().isEmpty() && !Prefs.getIsLoggedIn().equalsIgnoreCase("isLoggedIn") && !Prefs.isRegistrationDone().equalsIgnoreCase("isRegistration")) {
                if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                    if (isValidState()) {
                        handleConversionDeeplink(message);
                    }
                } else {
                    handleConversionDeeplink(message);
                }
            }

            // handleConversionDeeplink may have reset the CCB state, so check again
            if (BetdroidApplication.instance().isCCBInitilized()) {
                if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                    if (isValidState()) {
                        handleAppsflyerAttrDeepLink(message);
                    }
                } else {
                    handleAppsflyerAttrDeepLink(message);
                }
            }
        }


        if (!isRegistrationPage(message)) {
            return;
        }

        // Sends a setWMID event built from the campaign payload; it is skipped when no callback is
        // attached or the payload is empty.
        if (getWebContainerCallback() != null && !Prefs.getCampaignPayload().isEmpty()) {
            String eventValue = CCBConstants.getFormattedCCBJson("setWMID", Prefs.getCampaignPayload());

            getWebContainerCallback().sendToWeb(eventValue);

        }
    }

    /**
     * True only for a non-empty stored state code other than "NA", compared without regard to
     * case.
     */
    private boolean isValidState() {
        String state = Prefs.getLastStateCode(BetdroidApplication.instance());
        if (!TextUtils.isEmpty(state) && !state.equalsIgnoreCase("NA")) {
            return true;
        }
        return false;
    }

    /**
     * A message without eventName makes getString throw; the exception is caught and the message
     * counts as not the registration page.
     */
    private boolean isRegistrationPage(JSONObject message) {
        try {
            String eventLocation = message.getString("eventName");
            if (eventLocation.equalsIgnoreCase("Registration_Screen_Active")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isValidCCB(String event) {
        return false;
    }



    /**
     * Does two independent steps: it reloads the tracking URL when the activity reports an empty
     * tracking URL was loaded and a lobby URL is stored, and then it runs a pending AppsFlyer deep
     * link.
     */
    private void handleConversionDeeplink(JSONObject message) {
        if (mHomeActivityWrapper.isEmptyTrackingUrlLoaded() && !TextUtils.isEmpty(Prefs.getLobbyurl(mHomeActivityWrapper))) {
            String commonUrl = Utility.constructURL(Prefs.getLobbyurl(mHomeActivityWrapper));
            String trackingUrl = commonUrl + Utility.constructTrackingURL(false, mHomeActivityWrapper);
            // Clearing both flags makes the isCCBInitilized checks at 187 and in messageFromWeb
            // fail, so a message that triggers a tracking reload runs no deep link.
            BetdroidApplication.instance().setAppInitlized(false);
            BetdroidApplication.instance().setCCBInitilized(false);
            if (AppConfig.instance().getPortalConfig().isEnableTrackingUrlLoading()) {

                // Builds a NAVIGATE_TO command that carries the tracking URL, the current language
                // and forceReload set to the string "true".
                String cmd = "{\"eventName\": \"" + "NAVIGATE_TO" + "\" " +
                        ", \"parameters\" : {\"URL\" : \"" + trackingUrl + "\", " +
                        "\"language\" : \"" + LocaleHelper.getCurrentLanguage() + "\",\"forceReload\":\"true\"" + "}}";

                getWebContainerCallback().sendToWeb(cmd);
            } else {
                Logger.e("showm", "WMIDHandler--%2-else" + trackingUrl);
                mWebContainer.getWebView().loadUrl(trackingUrl);
            }
        }
        String appsFlyerUrl = WrapperAppsFlyerTracker.getDeepLinkUrlFromAppsFlyer();
        // Needs a pending AppsFlyer URL, a CCB flag that is still set, and a message that matches
        // the configured trigger event.
        if (appsFlyerUrl != null && BetdroidApplication.instance().isCCBInitilized() && hasReceivedCCBDeepLinkEvent(message)) {
            Logger.e(Logger.Type.showm, "line-***************95");
            WrapperAppsFlyerTracker.setDeeplinkUrlForStateSwitcher(appsFlyerUrl);
            String newUrl;
            // Single-app builds use the URL unchanged; other builds pass it through
            // replaceLangInUrl together with the last state code.
            if (BetdroidApplication.instance().isSingleApp()) {
                newUrl = WrapperAppsFlyerTracker.getDeepLinkUrlFromAppsFlyer();
            } else {
                newUrl = new DeeplinkProcessor().replaceLangInUrl(WrapperAppsFlyerTracker.getDeepLinkUrlFromAppsFlyer(), Prefs.getLastStateCode(BetdroidApplication.instance()));
            }
            Logger.i(Logger.Type.showm, "newUrl-" + newUrl);
            // Falls back to the raw AppsFlyer URL when the processed URL comes back empty.
            if (!TextUtils.isEmpty(newUrl)) {
                Logger.e("showm", "WMIDHandler--handleDeepLink-if-" + newUrl);
                DeepLinkHandler.getInstance().handleDeepLink(newUrl);
            } else {
                Logger.e("showm", "WMIDHandler--handleDeepLink--else" + newUrl);
                DeepLinkHandler.getInstance().handleDeepLink(appsFlyerUrl);
            }
            // Clears the pending URL and the click flag and marks the URL loaded, so later
            // messages skip this step and the outer condition in messageFromWeb.
            WrapperAppsFlyerTracker.setDeepLinkUrlFromAppsFlyer(null);
            Logger.e(Logger.Type.showm, "line-setAppsflyerUrlLoaded----");
            WrapperAppsFlyerTracker.setIsDeepLinkClicked(false);
            BetdroidApplication.instance().setAppsflyerUrlLoaded(true);
        }
    }

    /**
     * A new click re-arms a loaded state. Then, for a trigger event with attribution conversion
     * flagged, it waits until isdynconAPIDone is true. At that point it opens the attribution URL
     * when it is non-empty and clears the conversion flag either way; until then the flag stays
     * set and a later message retries.
     */
    private void handleAppsflyerAttrDeepLink(JSONObject message) {
        String deepLinkEvent = null;
        boolean isCCBDeepLink = hasReceivedCCBDeepLinkEvent(message);
        if (BetdroidApplication.instance().isAppsflyerUrlLoaded()) {
            if (WrapperAppsFlyerTracker.isIsDeepLinkClicked()) {
                BetdroidApplication.instance().setAppsflyerUrlLoaded(false);
            }
        }
        Logger.e(Logger.Type.showm, "line-11111111111111111111111111----");
        if (!BetdroidApplication.instance().isAppsflyerUrlLoaded()) {
            if (isCCBDeepLink) {


                if (WrapperAppsFlyerTracker.isIsFromAttrComversion()) {
                    if (BetdroidApplication.instance().isdynconAPIDone()) {
                        deepLinkEvent = WrapperAppsFlyerTracker.getAttrDeepLinkUrlFromAppsFlyer();
                        if (!TextUtils.isEmpty(deepLinkEvent)) {
                            DeepLinkHandler.getInstance().handleDeepLink(deepLinkEvent);
                        }

                        WrapperAppsFlyerTracker.setIsFromAttrComversion(false);
                    }
                }
            }
        }
    }

    /**
     * Compares eventName, ignoring case, with the expected trigger. The first match sets the
     * eligibility flag, after which every later check expects IS_LOGGED_IN. A null message, an
     * empty eventName, a config parse error or any other exception gives false.
     */
    private synchronized boolean hasReceivedCCBDeepLinkEvent(JSONObject message) {
        if (message == null) {
            return false;
        }
        try {
            DeeplinkConfig handler = getCachedConfig();

            String eventCCB = message.optString("eventName", "");
            if (TextUtils.isEmpty(eventCCB)) {
                return false;
            }

            String expectedNav = resolveExpectedEventName(message, handler);

            boolean isMatch = eventCCB.equalsIgnoreCase(expectedNav);

            if (isMatch && !WrapperAppsFlyerTracker.isIsEligibleForAttrDeepLink()) {
                WrapperAppsFlyerTracker.setIsEligibleForAttrDeepLink(true);
            }

            return isMatch;

        } catch (JsonSyntaxException e) {
            Logger.e("showm", "Invalid JSON syntax in deep link config: " + e.getMessage());
        } catch (Exception e) {
            Logger.e("showm", "An unexpected error occurred during deep link processing: " + e.getMessage());
        }
        return false;
    }

    @NonNull
    private String resolveExpectedEventName(JSONObject message, DeeplinkConfig handler) {
        // Once eligible, the trigger is fixed no matter what the config says.
        if (WrapperAppsFlyerTracker.isIsEligibleForAttrDeepLink()) {
            return "IS_LOGGED_IN";
        }
        String deepLinkNavCCB = handler.getDeepLinkNavCCB();
        String parameterKeyValue = handler.getParameterValue();

        // Example: with deepLinkNavCCB "NAV_X" and parameterValue "p1", parameters featureId "P1"
        // resolves to "NAV_X". featureId "p2", or no parameters, gives "", which never matches
        // because empty event names were already rejected. Without deepLinkNavCCB the trigger is
        // APP_INITIALIZED.
        if (!TextUtils.isEmpty(deepLinkNavCCB)) {
            if (!TextUtils.isEmpty(parameterKeyValue)) {

                JSONObject parameters = message.optJSONObject("parameters");

                if (parameters != null) {

                    if (parameterKeyValue.equalsIgnoreCase(parameters.optString("featureId", ""))) {
                        return deepLinkNavCCB;
                    }

                } else {
                    return "";
                }

            } else {
                return deepLinkNavCCB;
            }

        } else {
            return "APP_INITIALIZED";
        }
        return "";
    }
}
