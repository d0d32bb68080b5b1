/*
 * Marks the activity's game as closed when the page sends CASINO_IDLE_GAME_CLOSED; nothing here
 * ever sets it back to false.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class GameCloseHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper homeActivityWrapper;

    public GameCloseHandler(HomeActivityWrapper activity) {
        this.homeActivityWrapper = activity;
    }

    /**
     * A message without a string eventName throws to messageFromWeb, which only prints the stack
     * trace and leaves the game state unchanged.
     */
    private boolean isGameClosed(@NonNull JSONObject response) throws Exception {
        String eventName = response.getString("eventName");
        return (eventName.equalsIgnoreCase("CASINO_IDLE_GAME_CLOSED"));
    }

    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {
        try {
            if (isGameClosed(response)) {
                homeActivityWrapper.setGameClosed(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
