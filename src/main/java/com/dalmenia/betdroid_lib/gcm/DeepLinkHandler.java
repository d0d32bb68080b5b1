/*
 * Routes push payloads and deep links into the embedded web container as JSON event strings, or
 * out to an external browser. One shared instance lives in a static field, and the Activity given
 * to getInstance(Activity) is kept for starting browser intents; handleDeepLink sends nothing
 * while that Activity is null. handleDeepLinkData reads known keys from a launch intent and calls
 * the matching handler, which builds an event and passes it to sendPushNavigation or
 * handleDeepLink. Both of these send only when a web container callback is attached. URIs are
 * sorted by scheme, host and query parameters into in-app navigation or the system browser.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.deeplinking.actions.DeepLinkActionFactory;
import com.dalmenia.betdroid_lib.deeplinking.actions.WrapperAction;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PortalConfig;
import com.dalmenia.betdroid_lib.util.DeeplinkProcessor;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHandler extends AbstractWebMessageObserver implements GcmMessageHandler {

    private static final String TAG = "DeepLinkHandler";
    private static DeepLinkHandler instance;
    private Activity homeActivity;

    /**
     * Lazily creates the shared instance; later calls replace the stored activity only with a
     * non-null one, so passing null keeps the previous activity.
     */
    public static DeepLinkHandler getInstance(Activity homeActivity) {
        if (instance == null) {
            instance = new DeepLinkHandler(homeActivity);
        } else if (homeActivity != null) {
            instance.homeActivity = homeActivity;
        }
        return instance;
    }

    private DeepLinkHandler(Activity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * Returns the existing instance unchanged, or creates one with no activity if none exists yet;
     * until getInstance(Activity) supplies an activity, handleDeepLink sends nothing.
     */
    public static DeepLinkHandler getInstance() {
        if (instance == null) {
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    private DeepLinkHandler() {

    }

    @Override
    public void messageFromWeb(JSONObject message) {
        Logger2.debug("deeplinkHandler", "received message from web");
    }

    @Override
    public void handleMessage(Context context, Bundle gcmExtras) {

    }

    /**
     * Returns false for every name; the argument is not examined.
     */
    public boolean isValidCCB(String ccbName) {
        return false;
    }

    /**
     * Expects url to hold JSON object text, not a URL; a parse failure is caught below and nothing
     * is sent.
     */
    private void handleBetResultPushNavigation(String url) {
        try {
            PortalConfig portalConfig = AppConfig.instance().getPortalConfig();
            JSONObject urlOBJ = new JSONObject(url);
            if (portalConfig != null) {
                JSONObject wintrackOBJ = AppConfig.instance().getPortalConfig().getWinNotificationTrackObj();
                // Every key of the portal's win-notification tracking object is copied into the
                // payload, replacing any payload value under the same key; for example, a payload
                // with a and b plus tracking b and c ends with a, c and the tracking value of b.
                if (wintrackOBJ != null && !TextUtils.isEmpty(wintrackOBJ.toString())) {
                    try {
                        Iterator<String> keyItr = wintrackOBJ.keys();
                        while (keyItr.hasNext()) {
                            String key = keyItr.next();
                            Object value = wintrackOBJ.get(key);
                            urlOBJ.put(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(urlOBJ.toString())) {
                Logger2.error("winNotification", urlOBJ.toString());
                // The merged object becomes the parameters of a BetScreenNavigation event.
                sendPushNavigation("{\"eventName\": \"BetScreenNavigation\" ," +
                    "\"parameters\":" + urlOBJ + "}");
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    public void handleDeepLinkData(Intent intent) {
        // Each payload key is checked on its own, so one intent can trigger several navigation
        // events, in this order.
        if (intent != null && intent.getExtras() != null) {
            String betResultUrl = intent.getExtras().getString("betresult_payload_key");
            if (!TextUtils.isEmpty(betResultUrl)) {
                handleBetResultPushNavigation(betResultUrl);
            }
            String autoCashOutType = intent.getExtras().getString("autoCashoutType");
            if (!TextUtils.isEmpty(autoCashOutType)) {
                handleAutoCashOutPushNavigation(autoCashOutType);
            }
            String freeBetUrl = intent.getExtras().getString("free_bet_payload_key");
            if (!TextUtils.isEmpty(freeBetUrl)) {
                handleFreeBetPushNavigation(freeBetUrl);
            }
            String liveAlertsUrl = intent.getExtras().getString("live_alert_payload_key");
            if (!TextUtils.isEmpty(liveAlertsUrl)) {
                handleLiveAlertsPushNavigation(liveAlertsUrl);
            }
            // other_level_url_key takes precedence: the generic deep-link extra is read only when
            // it is empty.
            String otherLevelUrl = intent.getExtras().getString("other_level_url_key");
            if (!TextUtils.isEmpty(otherLevelUrl)) {
                handlePushNavigation(otherLevelUrl);
            } else {
                String deeplinkUrl = intent.getExtras().getString(WrapperAction.DEEP_LINK);
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    Logger2.error("showm","DEEP_LINK" + deeplinkUrl);
                    handlePushNavigation(deeplinkUrl);
                }
            }
        }
    }

    public void handleAutoCashOutPushNavigation(String jsonurl) {
        if (!TextUtils.isEmpty(jsonurl)) {
            // The raw value is wrapped as the autoCashoutType parameter of a MyBetsNavigation
            // event built by CCBConstants.
            Map<String, Object> parms = new HashMap<>();
            parms.put("autoCashoutType", jsonurl);
            sendPushNavigation(CCBConstants.getFormattedCCBJson("MyBetsNavigation", parms));
        }
    }

    public void handleFreeBetPushNavigation(String jsonUrl) {
        if (!TextUtils.isEmpty(jsonUrl)) {
            // Only presence is checked; the payload's content is not forwarded.
            sendPushNavigation("{\"eventName\":\"openFreeBets\"}");
        }
    }

    public void handleLiveAlertsPushNavigation(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            // jsonString is spliced in unquoted, so it must itself be a valid JSON value or the
            // web side receives malformed text.
            sendPushNavigation("{\"eventName\": \"LiveAlertScreenNavigation\" ," +
                    "\"parameters\":" +  jsonString + "}");
        }
    }

    /**
     * Acts only on absolute URIs whose scheme is cashierex in any letter case and that carry an
     * openinbrowser parameter, read with the encoding-aware helper; every other input does
     * nothing.
     */
    public void handleOpeningExternalChromeBrowser(String position) {
        try {
            if (!TextUtils.isEmpty(position) && getWebContainerCallback() != null) {
                if (!TextUtils.isEmpty(position)) {
                    Uri uri = Uri.parse(position);
                    if (uri.isAbsolute()) {
                        if (uri.getScheme().equalsIgnoreCase("cashierex")) {
                            String outbrowur = StringHelper.getQueryEncodingParameterIgnoreCase(uri, "openinbrowser");
                            if (!StringHelper.isEmptyString(outbrowur)) {
                                onInterceptOpenInExternalBrowser(outbrowur);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decision order: a bwinex URI with openinbrowser goes to the external browser, otherwise one
     * with openInappBrowser navigates in-app to that value. A URI whose host is navigation is
     * first converted by DeepLinkActionFactory. Anything else, including a failed conversion,
     * navigates to position itself. The scheme match here is case-sensitive, and any exception
     * ends processing with no navigation.
     */
    public void handlePushNavigation(String position) {
       try {
           if (!TextUtils.isEmpty(position) && getWebContainerCallback() != null) {
               if (!TextUtils.isEmpty(position)) {
                   Uri uri = Uri.parse(position);
                   // isAbsolute guarantees a scheme, so getScheme() below is non-null.
                   if (uri.isAbsolute()) {
                       if (uri.getScheme().equals("bwinex")) {
                           String outbrowur = StringHelper.getQueryParameterIgnoreCase(uri, "openinbrowser");
                           if (!StringHelper.isEmptyString(outbrowur)) {
                               onInterceptOpenInExternalBrowser(outbrowur);
                               return;
                           }
                           String deeplink = StringHelper.getQueryParameterIgnoreCase(uri, "openInappBrowser");
                           if (!StringHelper.isEmptyString(deeplink)) {
                               Logger2.info("showm", "line-153");
                               Logger2.info("appsflyer_test", "handleDeepLink-157");
                               handleDeepLink(deeplink);
                               return;
                           }
                       } else if (("navigation".equals(uri.getHost()))) {
                           try {
                               Logger2.info("appsflyer_test", "navigation" + uri);
                               Logger2.info("showm", "line-161");
                               Logger2.info("appsflyer_test", "handleDeepLink-168");
                               String onelinkUrl = DeepLinkActionFactory.getAppsFlyerOnelinkUrl(uri);
                               handleDeepLink(onelinkUrl);
                               return;
                           } catch (Exception ex) {
                               ex.printStackTrace();
                           }
                       }
                   }
                   Logger2.error("showm", "handleDeepLink-178" + position);
                   handleDeepLink(position);
               }
           }
       } catch (Exception ex) {

       }
    }

    /**
     * Two preference switches shape the URL: with the domain check on, hosts rejected by UiHelper
     * are dropped; with state-aware linking on in a non-standalone brand, the language in the URL
     * is replaced using the last stored state code.
     */
    public void handleDeepLink(String finalurl) {
        if (Prefs.isEnableDeepLinkDomain(BetdroidApplication.instance()) && !UiHelper.checkDeepLinkUrlHost(BetdroidApplication.instance(), finalurl)) {
            return;
        }
        try {
            DeeplinkProcessor deeplinkProcessor = new DeeplinkProcessor();
            if (Prefs.isenableDeepLinkWithState(BetdroidApplication.instance()) && !BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                //replace lang from deepLink
                finalurl = deeplinkProcessor.replaceLangInUrl(finalurl, Prefs.getLastStateCode(BetdroidApplication.instance()));
            }
            Logger2.error("showm", "handleDeepLink() called with: url = [" + finalurl + "]");
            if (!TextUtils.isEmpty(finalurl) && getWebContainerCallback() != null && homeActivity != null) {
                 // JSONObject.quote escapes the URL into a JSON string literal, while the current
                 // language is inserted as is; the result is a NAVIGATE_TO event.
                 getWebContainerCallback().sendToWeb("{\"eventName\": \"NAVIGATE_TO\" , \"parameters\" : {\"URL\" : " + JSONObject.quote(finalurl) + ", \"language\" : \"" + LocaleHelper.getCurrentLanguage() + "\"}}");
            }
        } catch (Exception ex) {
            Logger2.info("appsflyer_test","deepLink_handler" + ex.getMessage());
        }
    }

    /**
     * The value is URL-decoded as UTF-8 first; an empty or undecodable result stops here.
     */
    private void onInterceptOpenInExternalBrowser(String url) {
        String finalUrl = null;
        try {
            finalUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.errorWithException(Logger2.LogTag.Web.name(), "BaseWebViewClient.onInterceptBwinExUriScheme Error while parse url:", e);
        }
        if (StringHelper.isEmptyString(finalUrl)) {
            return;
        }
        // This domain check reads the general app config flag, not the preference used by
        // handleDeepLink, so the two can disagree.
        if (AppConfig.instance().getGeneralConfig().isEnableDeepLinkDomains()) {
            if (!UiHelper.checkDeepLinkUrlHost(BetdroidApplication.instance(), finalUrl)) {
                return;
            }
        }
        // Opens the decoded URL with ACTION_VIEW from the stored activity; when no app can handle
        // it the failure is logged, and any other failure is ignored.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
        try {
            homeActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.errorWithException(Logger2.LogTag.Web.name(), "BaseWebViewClient.onInterceptBwinExUriScheme Error open intent:", e);
        }
        catch (Exception e){

        }
    }

    /**
     * The argument is the whole JSON message, not just an event name; it is dropped when it is
     * null or no web container callback is attached.
     */
    private void sendPushNavigation(String eventName) {
        if (getWebContainerCallback() != null && eventName != null)
            getWebContainerCallback().sendToWeb(eventName);
    }

}
