/*
 * Shows the activity's explicit idle-timeout dialog when the page sends CASINO_GAME_EXIT and the
 * real-time validation config enables the new idle-timeout behaviour.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class GameExitHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mHomeActivityWrapper;

    public GameExitHandler(HomeActivityWrapper homeActivityWrapper) {
        mHomeActivityWrapper = homeActivityWrapper;
    }


    private boolean isCasinoGameExited(JSONObject response) throws Exception {
        String eventName = response.getString("eventName");
        return (eventName.equalsIgnoreCase("CASINO_GAME_EXIT"));
    }


    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {
        try {
            // The config chain is read only after the event matches. A failure anywhere in it, or
            // a missing eventName, is caught and the dialog is not shown.
            if (isCasinoGameExited(response) && AppConfig.instance().getFeaturesConfig().getRealTimeValidationConfig().isEnableNewIdleTimeoutChange()) {
                mHomeActivityWrapper.showIdleTimeOutExplicitDialog();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
