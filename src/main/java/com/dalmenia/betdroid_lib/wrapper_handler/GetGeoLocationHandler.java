/*
 * Replies to a GET_GEO_LOCATION_POSITION request from the page with the activity's current
 * location JSON. The reply is sent only if a location helper holds that JSON, the poll interval is
 * positive and sending location CCBs is enabled.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONObject;

public class GetGeoLocationHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper homeActivityWrapper;
    private final WebContainer mWebContainer;

    public GetGeoLocationHandler(HomeActivityWrapper activity, WebContainer webContainer) {
        this.homeActivityWrapper = activity;
        this.mWebContainer = webContainer;
    }

    private boolean isGetGeolocationPosition(JSONObject response) throws Exception {
        String eventName = response.getString("eventName");
        return eventName.equalsIgnoreCase("GET_GEO_LOCATION_POSITION");
    }

    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {
        try {
            if (isGetGeolocationPosition(response) && homeActivityWrapper.getLocationHelper() != null && homeActivityWrapper.getLocationHelper().getMainJson() != null ) {

                // Logged whenever location data exists, even when the preferences below block the
                // send.
                Logger.i(Logger.Type.showm, homeActivityWrapper.getLocationHelper().getMainJson().toString());

                // Same gate as the geolocation FEATURE_LOADED reply: with an interval of zero or
                // less, or the send preference off, the page gets no answer.
                if (Prefs.getLocPollInterval(homeActivityWrapper) > 0 && Prefs.isEnableSendLocationCCB(BetdroidApplication.instance())) {
                    mWebContainer.sendToWeb(homeActivityWrapper.getLocationHelper().getMainJson().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
