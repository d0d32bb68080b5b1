package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

/**
 * The sports home screen's bet placement: a successful "BetPlaced" from the page goes through the
 * rating prompt's gates, as a withdrawal or login does on the casino screen.
 */
public class BetPlacementHandler extends AbstractWebMessageObserver {

    private final CasinoRateAppHandler mRateApp;

    public BetPlacementHandler(HomeActivity homeActivity) {
        mRateApp = new CasinoRateAppHandler(homeActivity);
    }

    public boolean isValidCCB(String tag) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject message) {
        JSONObject parameters = message.optJSONObject("parameters");
        if (CCBConstants.BET_PLACED_EVENT.equalsIgnoreCase(message.optString("eventName"))
                && parameters != null && parameters.optBoolean("isSuccessful")) {
            mRateApp.showRateApp();
        }
    }
}
