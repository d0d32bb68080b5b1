/*
 * Handles web messages whose eventName is MASTER_ACCOUNT_DETAILS, ignoring case, and reads the
 * masterAccountId and masterAccountFrontendId entries from their parameters object. A separate
 * helper can send a LOGIN_USERNAME_PREFILL event back to the page through the activity's web
 * container. It does so only when username prefill is enabled in Prefs and a last visitor name is
 * stored.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.google.gson.JsonObject;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterAccountDetailsHandler extends AbstractWebMessageObserver {

    private String eventName;
    private final WebContainer webContainer;
    private final HomeActivityWrapper mHomeActivity;

    public MasterAccountDetailsHandler(HomeActivityWrapper activity, WebContainer webContainer) {
        this.mHomeActivity = activity;
        this.webContainer = webContainer;
    }

    private boolean MasterAccountCCBEvent(JSONObject json) {
        try {
            // optString yields an empty string for a missing key, so a message without eventName
            // simply fails the comparison; the value read is also kept in the eventName field.
            eventName = json.optString("eventName");
            return eventName.equalsIgnoreCase("MASTER_ACCOUNT_DETAILS");
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (!MasterAccountCCBEvent(json)) return;
        try {
            // getJSONObject throws JSONException when parameters is absent or not an object, and
            // the first catch below logs it.
            JSONObject params = json.getJSONObject("parameters");
            params.optString("masterAccountId");
            params.optString("masterAccountFrontendId");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void checkRememberMe() {
        try {
            Logger.e("showm", "RememberMe-dyanconValue" + Prefs.isEnableUsernamePrefill(mHomeActivity));
            if (!Prefs.isEnableUsernamePrefill(mHomeActivity)) {
                return;
            }
            String lastVisitor = Prefs.getLastVisitor(mHomeActivity);
            // A null or empty last visitor leaves nothing to prefill, so no event is sent.
            if (!TextUtils.isEmpty(lastVisitor)) {
                JsonObject eventJson = new JsonObject();
                eventJson.addProperty("eventName", "LOGIN_USERNAME_PREFILL");
                JsonObject paramsJson = new JsonObject();
                paramsJson.addProperty("rememberMe", true);
                paramsJson.addProperty("lastVisitor", lastVisitor);
                eventJson.add("parameters", paramsJson);
                mHomeActivity.webContainer.sendToWeb(eventJson.toString());
            }
        } catch (Exception e) {
        }
    }
}
