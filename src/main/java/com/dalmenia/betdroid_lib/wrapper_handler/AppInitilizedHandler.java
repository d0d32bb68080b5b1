package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.location.LocationHelper;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONObject;

/**
 * On APP_INITIALIZED, the page's signal that the web app has started, pushes the current location
 * JSON to the page when APP_INITIALIZED is one of the configured location events. Uses the same
 * send gate as the CCB_INITIALIZED and FEATURE_LOADED handlers: location polling on and location
 * sending enabled.
 */
public class AppInitilizedHandler extends AbstractWebMessageObserver {

    private static final String TAG = "AppInitilizedHandler";

    private final HomeActivityWrapper mHomeActivity;
    private final WebContainer webContainer;

    public AppInitilizedHandler(HomeActivityWrapper activity, WebContainer webContainer) {
        this.mHomeActivity = activity;
        this.webContainer = webContainer;
    }

    public boolean isValidCCB(String url) {
        return false;
    }

    /**
     * A message without eventName is not this event.
     */
    private boolean isAppInitialized(JSONObject message) {
        return CCBConstants.APP_INITIALIZED_EVENT.equalsIgnoreCase(message.optString(CCBConstants.EVENT_NAME, ""));
    }

    @Override
    public void messageFromWeb(JSONObject message) {
        if (!isAppInitialized(message)) {
            return;
        }
        try {
            if (!ActivityHelper.isCCBEligLoc(CCBConstants.APP_INITIALIZED_EVENT)) {
                return;
            }
            LocationHelper locationHelper = mHomeActivity.getLocationHelper();
            if (locationHelper == null || locationHelper.getMainJson() == null) {
                return;
            }
            // A poll interval of 0 or less, or location sending turned off, suppresses the send.
            if (Prefs.getLocPollInterval(mHomeActivity) > 0 && Prefs.isEnableSendLocationCCB(BetdroidApplication.instance())) {
                webContainer.sendToWeb(locationHelper.getMainJson().toString());
            }
        } catch (Exception e) {
            Logger2.error(TAG, "location not sent: " + e.getMessage());
        }
    }
}
