/*
 * Watches for a PasswordUpdate web event and passes the user name and new password from its
 * parameters to AutoLoginHelper.updatePassword.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class PasswordUpdateHandler extends AbstractWebMessageObserver {

    private static final String PASSWORD_UPDATE_EVENT = "PasswordUpdate";

    private static final String NEW_PASSWORD = "newPassword";
    private static final String USER_NAME = "userName";
    private final HomeActivity mActivity;

    public PasswordUpdateHandler(HomeActivity activity) {
        this.mActivity = activity;
    }

    private boolean isPasswordUpdateEvent(JSONObject json) {
        try {
            // The event name is compared ignoring case, and a message without eventName is logged
            // and ignored.
            return json.getString("eventName").equalsIgnoreCase(PASSWORD_UPDATE_EVENT);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (!isPasswordUpdateEvent(json)) {
            return;
        }
        try {
            JSONObject params = json.getJSONObject("parameters");
            // Nothing is updated when newPassword is absent or empty; a missing userName makes
            // getString throw, and the catch below logs it without updating.
            if (params.has(NEW_PASSWORD) && !TextUtils.isEmpty(params.getString(NEW_PASSWORD))) {
                AutoLoginHelper.getInstance().updatePassword(params.getString(USER_NAME), params.getString(NEW_PASSWORD));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
