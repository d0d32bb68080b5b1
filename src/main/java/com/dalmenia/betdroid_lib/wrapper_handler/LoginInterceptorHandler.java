/*
 * Handles the web page's login-interceptor message, acting only while a biometric login is in
 * progress on the activity. It reports the login step to Firebase with the account id from the
 * parameters. It also hides the login loading view when the features config enables it.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class LoginInterceptorHandler extends AbstractWebMessageObserver {

    private static final String LOGIN_INTERCEPTOR = "LOGIN_INTERCEPTOR";
    private final HomeActivityWrapper mHomeActivity;
    private String accountID;

    public LoginInterceptorHandler(HomeActivityWrapper homeActivity) {
        this.mHomeActivity = homeActivity;
    }

    /**
     * Matches LOGIN_INTERCEPTOR ignoring case. A missing eventName is caught and gives false.
     */
    private boolean isLoginInterceptor(@NonNull JSONObject json) {
        try {
            String eventName = json.getString("eventName");
            return eventName.equalsIgnoreCase(LOGIN_INTERCEPTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (!isLoginInterceptor(json)) return;
        try {
            // Messages that arrive outside a biometric login match but do nothing.
            if (mHomeActivity.isBiometricTriggred) {
                JSONObject jsonObject = json.getJSONObject("parameters");
                // Reset on each message, so an id from an earlier message is never reported. A
                // missing accountId is sent as null.
                accountID = null;
                if (jsonObject.has("accountId")) {
                    accountID = jsonObject.getString("accountId");
                }
                FirebaseEventHelper.handleLoginInterceptorEvent("login_process", accountID);
                if (AppConfig.instance().getFeaturesConfig() != null && AppConfig.instance().getFeaturesConfig().isEnableLoginLoadingView()) {
                    mHomeActivity.hideBioMetricFlow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
