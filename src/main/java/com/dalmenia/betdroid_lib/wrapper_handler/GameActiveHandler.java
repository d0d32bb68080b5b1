/*
 * Reschedules the activity's idle-timeout task when the page sends GAME_IS_ACTIVE with GAME_STATUS
 * true; all other messages are ignored.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class GameActiveHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper homeActivityWrapper;

    public GameActiveHandler(HomeActivityWrapper activity) {
        homeActivityWrapper = activity;
    }

    /**
     * GAME_STATUS is read from the top level of the message, not from parameters, and only for
     * GAME_IS_ACTIVE events. If it is missing or not a boolean, the exception reaches the catch in
     * messageFromWeb and nothing is scheduled.
     */
    private boolean isGameActive(@NonNull JSONObject response) throws Exception {
        String eventName = response.getString("eventName");
        if (eventName.equalsIgnoreCase("GAME_IS_ACTIVE") && response.getBoolean("GAME_STATUS")) {
            return true;
        }
        return false;
    }


    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {
        try {
            if (isGameActive(response)) {

                if(homeActivityWrapper.getIdleTimeoutTask()!=null ){
                    homeActivityWrapper.getIdleTimeoutTask().scheduleIdleTimeoutTask();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
