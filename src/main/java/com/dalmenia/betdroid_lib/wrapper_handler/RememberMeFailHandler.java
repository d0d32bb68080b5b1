/*
 * Forwards a failed remember-me login event from the web page to the home activity's
 * doOnRememberMeLoginFailed.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

/**
 * Handles the web event reporting that the remember me login failed
 * and lets the home activity react to it.
 */
public class RememberMeFailHandler extends AbstractWebMessageObserver {

    private static final String REMEMBER_ME_LOGIN_FAILED = "REMEMBER_ME_LOGIN_FAILED";

    private final HomeActivityWrapper mHomeActivity;

    public RememberMeFailHandler(HomeActivityWrapper homeActivity) {
        mHomeActivity = homeActivity;
    }

    public boolean isValidCCB(String command) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        // The event name is compared ignoring case; any other event, or one without "eventName",
        // is ignored.
        if (!isRememberMeLoginFailed(json))
            return;

        // Exceptions from the activity callback are printed and not passed back to the web engine.
        try {
            mHomeActivity.doOnRememberMeLoginFailed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isRememberMeLoginFailed(JSONObject json) {
        try {
            if (json.getString("eventName").equalsIgnoreCase(REMEMBER_ME_LOGIN_FAILED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
