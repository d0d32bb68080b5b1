/*
 * Opens the native login screen when the web view sends a message whose "eventName" is
 * "OpenLogin", matched ignoring case. The new activity is started from the HomeActivity passed in
 * at construction. Messages with another name do nothing.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada;

import android.content.Intent;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NevadaNativeLoginActvity;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class NevadaLoginHandler extends AbstractWebMessageObserver {
    private static final String TAG = "NevadaLoginHandler";
    private final HomeActivity mHomeActivity;

    public NevadaLoginHandler(HomeActivity homeActivity) {
        this.mHomeActivity = homeActivity;
    }

    public boolean isValidCCB(String mCcbAddressEvery) {
        return false;
    }

    /**
     * A message without an "eventName" makes getString throw; the catch logs the stack trace and
     * returns false, so no activity starts.
     */
    private boolean isOpenLoginEvent(JSONObject event, String eventName) {
        try {
           return (event.getString("eventName")).equalsIgnoreCase(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void messageFromWeb(JSONObject jsonObject) {
        if (isOpenLoginEvent(jsonObject, "OpenLogin")) {
            mHomeActivity.startActivity(new Intent(mHomeActivity, NevadaNativeLoginActvity.class));
        }
    }
}
