/*
 * Reacts to two registration events from the web page. When the registration screen opens, it
 * records a Firebase click event and can swap the WebView user agent from brand config. After
 * registration completes, it clears the AppsFlyer payload, marks registration in Prefs, turns
 * fingerprint login off and may offer the fast-login dialog. The two event names differ even
 * ignoring case, so one message runs at most one branch.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CustomUserAgentConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class RegistrationHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mHomeActivity;

    public RegistrationHandler(HomeActivityWrapper activity) {
        mHomeActivity = activity;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (isRegistrationScreenActive(json)) {
            try {
                FirebaseEventHelper.sendRegisterClickEvent();
                if (mHomeActivity != null) {
                    // The user agent changes only when the features config has a custom user agent
                    // entry whose enable flag is set; the configured value then replaces the
                    // WebView's user agent string.
                    CustomUserAgentConfig customUserAgentConfig = AppConfig.instance().getFeaturesConfig().getCustomUserAgentConfig();
                    if (customUserAgentConfig != null) {
                        if (customUserAgentConfig.isEnableUserAgent()) {
                            mHomeActivity.webContainer.getWebView().getSettings().setUserAgentString(customUserAgentConfig.getUserAgentValue());
                            Logger2.debug("UA## set1###", mHomeActivity.webContainer.getWebView().getSettings().getUserAgentString());
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (isRegistrationDone(json)) {
            WrapperAppsFlyerTracker.clearRegistrationPayload();
            Prefs.setRegistration("isRegistration");
            // Fingerprint login is switched off for the newly registered user before the biometric
            // alert decision below.
            Prefs.setFingerprintLogin(mHomeActivity, false);
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            // The fast-login dialog needs all of these: a features config, biometric data in it
            // with the registration alert enabled, and no biometric prompt already shown by the
            // activity.
            if (featuresConfig != null
                    && featuresConfig.getBiometricdata() != null
                    && featuresConfig.getBiometricdata().isEnableRegistrationBiometricAlert()
                    && !mHomeActivity.isBiometricDisplayed()) {
                Utility.displayFastLoginDlg(mHomeActivity, "Registration Process");
            }
        }
    }

    public boolean isValidCCB(String command) {
        return false;
    }

    /**
     * A message without "eventName" throws JSONException here, which is printed and treated as no
     * match; isRegistrationScreenActive handles it the same way, so such a message prints two
     * stack traces.
     */
    private boolean isRegistrationDone(JSONObject json) {
        try {
            if (json.getString("eventName").equalsIgnoreCase("POST_REGISTRATION")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isRegistrationScreenActive(JSONObject json) {
        try {
            return json.getString("eventName").equalsIgnoreCase("Registration_Screen_Active");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
