/*
 * Answers a FEATURE_LOADED event for the geolocation feature by sending the activity's current
 * location JSON to the page, when location polling and location CCBs are enabled. isFeatureLoaded
 * stores the event name in a field that messageFromWeb then passes to ActivityHelper.isCCBEligLoc,
 * so it must run first.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureloadedHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mHomeActivity;
    private final WebContainer webContainer;
    /**
     * Set by isFeatureLoaded even for events that do not match, and left unchanged when the
     * message has no eventName.
     */
    private String eventName;

    public FeatureloadedHandler(HomeActivityWrapper activity, WebContainer webContainer) {
        mHomeActivity = activity;
        this.webContainer = webContainer;
    }

    private boolean isFeatureLoaded(JSONObject response) {
        try {
            eventName = response.getString("eventName");
            if (eventName.equalsIgnoreCase("FEATURE_LOADED")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {
        if (!isFeatureLoaded(response)) {
            return;
        }

        try {
            JSONObject parameters = response.getJSONObject("parameters");
            String feature = null;
            // A missing featureId leaves feature null, which skips the send.
            if (parameters.has("featureId")) {
                feature = parameters.getString("featureId");
            }

            if (feature != null && feature.equalsIgnoreCase("geolocation") && ActivityHelper.isCCBEligLoc(eventName) && mHomeActivity.getLocationHelper() != null && mHomeActivity.getLocationHelper().getMainJson() != null) {

                Logger.i(Logger.Type.showm, "FEATURE_LOADED-" + mHomeActivity.getLocationHelper().getMainJson().toString());
                // A poll interval of zero or less, or the send preference off, blocks the send
                // even for geolocation.
                if (Prefs.getLocPollInterval(mHomeActivity) > 0 && Prefs.isEnableSendLocationCCB(BetdroidApplication.instance())) {
                    webContainer.sendToWeb(mHomeActivity.getLocationHelper().getMainJson().toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
