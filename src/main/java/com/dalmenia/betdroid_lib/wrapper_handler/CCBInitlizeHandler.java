/*
 * Reacts to the web container's initialisation message and runs the app-side steps that have to
 * wait for it. messageFromWeb ignores any message whose eventName is not CCB_INITIALIZED, compared
 * without regard to case. For that message it drains queued deep links and sends tracker ids and a
 * pending logout to the web. It also marks the application as initialised, broadcasts
 * url_loaded_callback and may dismiss the splash. Finally it sends the state-switch start,
 * location and username prefill.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Intent;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEvent;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.google.gson.JsonObject;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class CCBInitlizeHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mHomeActivity;
    private final WebContainer webContainer;
    /**
     * Written by isCCBinitlized and read later in the same messageFromWeb call. Only a matching
     * name gets past the first check, so by then it holds CCB_INITIALIZED in some casing.
     */
    private String eventName;

    public CCBInitlizeHandler(HomeActivityWrapper homeActivityWrapper, WebContainer mWebContainer) {
        this.mHomeActivity = homeActivityWrapper;
        this.webContainer = mWebContainer;
    }

    /**
     * A message without an eventName key throws JSONException, which is printed, and the method
     * returns false.
     */
    private boolean isCCBinitlized(JSONObject message) {
        boolean initilized = false;
        try {
            eventName = message.getString("eventName");
            initilized = eventName.equalsIgnoreCase("CCB_INITIALIZED");
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
        }
        return initilized;
    }

    private void checkRememberMe() {
        // Sends the last visitor's username to the web for prefill when enabled
        try {
            Logger.e("showm", "RememberMe-dyanconValue" + Prefs.isEnableUsernamePrefill(mHomeActivity));
            if (!Prefs.isEnableUsernamePrefill(mHomeActivity)) {
                return;
            }
            // TextUtils.isEmpty covers both null and empty, so no stored visitor means no message.
            // Otherwise it sends
            // {"eventName":"LOGIN_USERNAME_PREFILL","parameters":{"rememberMe":true,"lastVisitor":"<name>"}}.
            String remember = Prefs.getLastVisitor(mHomeActivity);
            if (!TextUtils.isEmpty(remember)) {
                JsonObject rootJson = new JsonObject();

                rootJson.addProperty(CCBConstants.CCB_EVENT_NAME, CCBConstants.LOGIN_USERNAME_PREFILL);
                JsonObject parametersJson = new JsonObject();
                parametersJson.addProperty(CCBConstants.rememberMe, true);
                parametersJson.addProperty(CCBConstants.lastVisitor, remember);
                rootJson.add(CCBConstants.CCB_PARAMETERS, parametersJson);
                // Sends through the activity's webContainer field, not the container passed to
                // this handler.
                mHomeActivity.webContainer.sendToWeb(rootJson.toString());
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void messageFromWeb(JSONObject message) {
        if (!isCCBinitlized(message)) {
            return;
        }
        if (BetdroidApplication.instance().getDeeplinkHandlerImpl() != null) {
            Queue<String> messageQueue = BetdroidApplication.instance().getDeeplinkHandlerImpl().getMessageQueue();
            while (!messageQueue.isEmpty()) {
                // Each link is removed from the queue before it is handled, so a later
                // initialisation message does not replay it.
                String link = messageQueue.poll();
                DeepLinkHandler.getInstance().handleDeepLink(link);
            }
        }
        // Both conditions are needed: the flag enables the send, and an empty payload would
        // produce a message with no parameters key.
        if (Prefs.isSendWMIDCCB(mHomeActivity) && !Prefs.getCampaignPayload().isEmpty()) {

            String setWMIDMessage = CCBConstants.getFormattedCCBJson(CCBConstants.SET_TRACKER_IDS, Prefs.getCampaignPayload());
            Logger.e("appsflyer", "WMIDHANDLER-SET_TRACKER_IDS-" + setWMIDMessage);
            getWebContainerCallback().sendToWeb(setWMIDMessage);
        }

        if (mHomeActivity.isGameClosed()) {
            webContainer.sendToWeb("{\"eventName\":\"LOGOUT\"}");
            // Clearing the flag after the logout is sent keeps the next initialisation from
            // sending it again.
            mHomeActivity.setGameClosed(false);
        }

        // Set before the broadcast is sent, so anything reacting to url_loaded_callback sees the
        // flag already true.
        BetdroidApplication.instance().setCCBInitilized(true);

        Intent intent = new Intent("url_loaded_callback");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mHomeActivity).sendBroadcast(intent);


        if (this.webContainer.loaded) {
            StateSwitchUtil.initiateCCB(webContainer);
            // Resetting loaded makes initiateCCB run once per page load, even if initialisation is
            // reported more than once.
            this.webContainer.loaded = false;

        }


        // Mark the lobby as loaded for the state switch
        mHomeActivity.setLobbyLoadedStateSwitch(true);

        // Dismiss the splash as soon as we get this
        if (!Prefs.isSplashDismissCCBEnabled(BetdroidApplication.instance())) {
            // Runs only when the pref returns false; when it is true, this handler leaves the
            // splash alone.
            mHomeActivity.setShouldShowSplash(false);
            BetdroidApplication.instance().getEventBus().sendEvent(new DismissSplashEvent(true));
        }

        // Check if the event is eligible for sending the location
        if (ActivityHelper.isCCBEligLoc(eventName)) {
            if (mHomeActivity.getLocationHelper() != null && mHomeActivity.getLocationHelper().getMainJson() != null) {

                Logger.i(Logger.Type.showm, "CCB_INITIALIZED-" + mHomeActivity.getLocationHelper().getMainJson().toString());
                // If Location Polling is enabled, send location
                if (Prefs.getLocPollInterval(mHomeActivity) > 0 && Prefs.isEnableSendLocationCCB(BetdroidApplication.instance())) {
                    // A polling interval of zero or less, or the send-location pref turned off,
                    // sends no location.
                    webContainer.sendToWeb(mHomeActivity.getLocationHelper().getMainJson().toString());
                }
            }
        }
        checkRememberMe();
    }

    public boolean isValidCCB(String fragmentTag) {
        return false;
    }
}
