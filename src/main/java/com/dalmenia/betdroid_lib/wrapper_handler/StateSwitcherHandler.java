/*
 * Handles a state switch chosen through the web page's Location event. When the received state
 * code differs from the stored one, it resets app initialisation flags, deep link and tracking
 * state, blanks the web view and its history, saves the new code, and, if the state configuration
 * is valid, restarts either the full app initialisation or the stadium authentication flow. A code
 * equal to the stored one only shows a toast.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.widget.Toast;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.util.WebViewState;

import org.json.JSONObject;

/**
 * This class is used to handle the state switch.
 * When State switched selected then reload the URL in app webview and add the observers.
 * And reset the related configurations.
 *
 * */
public class StateSwitcherHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mActivity;
    private final WebContainer webContainer;
    /**
     * Last state code received; set on each Location message, defaulting to "NA" when the
     * parameters carry none.
     */
    private String stateCode;
    private static final String TAG = "StateSwitcherHandler";
    public StateSwitcherHandler(HomeActivityWrapper mActivity, WebContainer webContainer) {
        this.mActivity = mActivity;
        this.webContainer = webContainer;
    }

    /**
     * Checks whether the eventName is for state switched
     *
     * @param eventJson
     * @return
     */
    private boolean isStatSwitchClicked(JSONObject eventJson) {
        boolean isStatSwitchClicked;
        try {
            // Case-insensitive match on "Location"; a missing eventName makes getString throw,
            // which counts as no match.
            isStatSwitchClicked = eventJson.getString("eventName").equalsIgnoreCase("Location");
        } catch (Exception e) {
            e.printStackTrace();
            isStatSwitchClicked = false;
        }
        return isStatSwitchClicked;
    }


    public boolean isValidCCB(String jsonMessage) {
        return false;
    }

    @Override
    public void messageFromWeb(final JSONObject jsonMessage) {

        if (!isStatSwitchClicked(jsonMessage)) { return; }
        try {
            // Missing parameters throw here and are swallowed by the catch at the end, so the
            // event is dropped with no toast.
            JSONObject parametersJson = jsonMessage.getJSONObject("parameters");

            if (parametersJson.has("stateCode")) {
                stateCode = parametersJson.getString("stateCode");
            } else {
                stateCode = "NA";
            }

            // The comparison ignores case: stored "NJ" and received "nj" count as the same state
            // and only show the toast.
            if (!stateCode.equalsIgnoreCase(Prefs.getLastStateCode(BetdroidApplication.instance()))) {
                SystemHelper.clearNotifications(mActivity);

                // not logged in and not registered yet: use the state switcher deeplink
                if (!Prefs.getIsLoggedIn().equalsIgnoreCase("isLoggedIn") &&
                        !Prefs.isRegistrationDone().equalsIgnoreCase("isRegistration")) {
                    // Applied only when neither the logged-in pref nor the registration pref holds
                    // its marker value; otherwise the stored state switcher link is cleared.
                    WrapperAppsFlyerTracker.setDeeplinkUrlExplicitly(WrapperAppsFlyerTracker.getDeeplinkUrlForStateSwitcher());
                } else {
                    WrapperAppsFlyerTracker.setDeeplinkUrlForStateSwitcher(null);
                }

                // Clears the app's loaded and initialised flags ahead of the re-initialisation
                // started below.
                BetdroidApplication.instance().setAppsflyerUrlLoaded(false);
                BetdroidApplication.instance().setdynconAPIDone(false);
                BetdroidApplication.instance().setCCBInitilized(false);
                BetdroidApplication.instance().setAppInitlized(false);

                WrapperAppsFlyerTracker.setIsEligibleForAttrDeepLink(false);

                WMIDHandler.resetDeepLinkHandler();

                // historyUrls is static, so clearing it affects every WebContainer; a blank entry
                // is then put back as the first history item.
                WebContainer.historyUrls.clear();
                //add dummy blank url
                WebContainer.historyUrls.add(WebViewState.blankUrl);

                if (AppConfig.instance().getPortalConfig().isWipeCookies()) {
                    webContainer.clearBrowserData(true);
                }

                webContainer.clearHistory2();

                // Replaces the old state's page with the blank URL while re-initialisation runs.
                webContainer.getWebView().loadUrl(WebViewState.blankUrl);
                webContainer.loaded = true;

                // The new code is saved before the validity check, so a repeated Location event
                // for it shows the toast even if re-initialisation was skipped.
                Prefs.setLastStateCode(BetdroidApplication.instance(), stateCode);

                BetdroidApplication.instance().isStateSwitch = true;

                mActivity.setLobbyLoadedStateSwitch(false);

                mActivity.isSplashVisble();

                if (null != BetdroidApplication.instance().getGeoLocationManager()) {
                    BetdroidApplication.instance().getGeoLocationManager().setStateSwitched(true);
                }

                WebViewState.failed = false;
                WebViewState.startTimeMillis = System.currentTimeMillis();

                if (SingleInitConfig.instance().isValidState()) {
                    BetdroidApplication.instance().storeStateData(stateCode);

                    // A fresh SplashDismissHandler lets a later web message dismiss the splash for
                    // the new state.
                    webContainer.addObserver(new SplashDismissHandler(mActivity, webContainer), false);
                    StateSwitchUtil.resetFlags(mActivity);
                    BetdroidApplication.instance().registerLoadLobbyReceiver(mActivity.loadLobbyUrlReceiver);

                    // Non-stadium states rerun the full application initialisation; stadium states
                    // add the Nevada observers and start stadium authentication instead.
                    if (!SingleInitConfig.instance().checkCurrentStateIsStadium(stateCode)) {
                        Logger.i(Logger.Type.Nevada,"onActivtiyresult-isstadiumApp-if");
                        InitializeManager.getInstance().onCreateApplication(BetdroidApplication.instance());
                    } else {
                        mActivity.addObserversForNevada();
                        mActivity.startStadiumAuthentication(null);
                    }

                    Logger.i(Logger.Type.singleApp, "state_switch");
                    Logger.i(Logger.Type.state_switch,"State_switch_handler");
                }

            } else {
                Toast.makeText(BetdroidApplication.instance(), "You are already in same state", Toast.LENGTH_LONG).show();
            }

        } catch (Exception ignored) {

        }
    }
}
