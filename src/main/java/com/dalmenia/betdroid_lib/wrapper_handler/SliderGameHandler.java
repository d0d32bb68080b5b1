/*
 * Reacts to messages from the web page in the home screen: it toggles the slider game overlay on
 * sensitive pages, stores a pushed account balance and broadcasts its update, and passes screen
 * name changes to the app and the slider game library. Each message is tested against all three
 * event names in turn, and any parsing failure ends handling of that message.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.util.Broadcast;
import com.dalmenia.slidergamelib.SliderGameDisplayable;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

/**
 * This class is used to show/hide the slider game.
 *
 * */
public class SliderGameHandler extends AbstractWebMessageObserver {

    private final HomeActivity mHomeActivity;

    public SliderGameHandler(final HomeActivity mHomeActivity) {
        this.mHomeActivity = mHomeActivity;
    }

    public boolean isValidCCB(String jsonMessage) {
        return false;
    }

    @Override
    public void messageFromWeb(final JSONObject jsonMessage) {
        try {
            if (jsonMessage.getString("eventName").equalsIgnoreCase("SENSITIVE_EVENT")) {
                boolean isloginpage = jsonMessage.getJSONObject("parameters")
                        .getBoolean("isSensitiveForSliderGames");
                int orientation = mHomeActivity.getResources().getConfiguration().orientation;
                // The game shows only on a non-sensitive page in portrait:
                // isSensitiveForSliderGames false in portrait gives visible, while true, or any
                // landscape orientation, hides it.
                setSliderGameVisibility(!isloginpage && orientation == Configuration.ORIENTATION_PORTRAIT);
            }
            if (jsonMessage.getString("eventName").equalsIgnoreCase("UserBalance")) {
                JSONObject params = jsonMessage.getJSONObject("parameters");
                // The amount comes as a string, so "12.50" gives 12.5; a non-numeric value throws
                // before anything is stored.
                Double balance = Double.valueOf(params.getString("amount"));
                String currency = params.getString("currencyCode");

                Intent intent = new Intent(Broadcast.Event.MY_BALANCE_UPDATED.mAction);
                intent.putExtra("get_balance", true);
                Balance balObj = new Balance(balance, currency);
                // The balance is stored in the shared user data before the broadcast goes out; the
                // intent carries only the get_balance flag, not the amount.
                BetdroidApplication.instance().getUserData().setBalance(balObj);
                LocalBroadcastManager.getInstance(mHomeActivity).sendBroadcast(intent);
            }
            if (jsonMessage.getString("eventName").equalsIgnoreCase("ScreenNameUpdated")) {
                JSONObject params = jsonMessage.getJSONObject("parameters");
                // An absent or empty screen name is ignored, so no blank overwrites the stored
                // one.
                if (params.has("screenName") && !TextUtils.isEmpty(params.getString("screenName"))) {
                    String screenName = params.getString("screenName");
                    BetdroidApplication.instance().getUserData().setScreenName(screenName);
                    SliderGameManager.setScreenName(screenName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setSliderGameVisibility(final boolean isVisible) {
        // Wraps the decision in a SliderGameDisplayable whose isShowSliderGame returns the
        // captured flag.
        mHomeActivity.updateSliderVisibility(new SliderGameDisplayable(){
            @Override
            public boolean isShowSliderGame() {
                return isVisible;
            }
        });
    }
}
