package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.login.fingerprint.Fingerprint;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's view of the app settings. GET_APPLICATION_SETTINGS is answered with
 * SET_APPLICATION_SETTINGS carrying the current values. UPDATE_APPLICATION_SETTINGS changes the
 * biometric-login and keep-me-signed-in switches and is answered the same way, with the values as
 * they are afterwards. A switch can only be turned on when the feature is available: biometrics
 * enabled and enrolled, auto-login enabled in the config.
 */
public class ApplicationSettingsHandler extends AbstractWebMessageObserver {

    private static final String TAG = "ApplicationSettingsHandler";

    private final HomeActivityWrapper mHomeActivity;

    public ApplicationSettingsHandler(HomeActivityWrapper activity) {
        this.mHomeActivity = activity;
    }

    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject message) {
        String eventName = message.optString(CCBConstants.EVENT_NAME, "");
        if (CCBConstants.GET_APPLICATION_SETTINGS_EVENT.equalsIgnoreCase(eventName)) {
            sendSettings();
        } else if (CCBConstants.UPDATE_APPLICATION_SETTINGS_EVENT.equalsIgnoreCase(eventName)) {
            // Without parameters nothing changes, but the page still gets the current values.
            JSONObject parameters = message.optJSONObject(CCBConstants.CCB_PARAMETERS);
            if (parameters != null) {
                applySettings(parameters);
            }
            sendSettings();
        }
    }

    private void applySettings(JSONObject parameters) {
        if (parameters.has(CCBConstants.IS_TOUCH_ID_LOGIN_ENABLED)) {
            boolean enable = parameters.optBoolean(CCBConstants.IS_TOUCH_ID_LOGIN_ENABLED, false);
            Prefs.setFingerprintLogin(mHomeActivity, enable && Fingerprint.instance().isEnabled());
        }
        if (parameters.has(CCBConstants.KEEP_ME_SIGNED_IN_ENABLED)) {
            boolean enable = parameters.optBoolean(CCBConstants.KEEP_ME_SIGNED_IN_ENABLED, false);
            Prefs.setAutoLogin(mHomeActivity, enable && Prefs.isEnableAutoLogin(mHomeActivity));
        }
    }

    private void sendSettings() {
        if (getWebContainerCallback() == null) {
            Logger2.error(TAG, "no web container to answer");
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(CCBConstants.IS_TOUCH_ID_ENABLED, Fingerprint.instance().isEnabled());
        parameters.put(CCBConstants.IS_TOUCH_ID_LOGIN_ENABLED, Prefs.isFingerprintLogin(mHomeActivity));
        parameters.put(CCBConstants.KEEP_ME_SIGNED_IN_ENABLED, Prefs.isAutoLogin(mHomeActivity));
        parameters.put(CCBConstants.ENABLE_NOTIFICATION, CCBConstants.YES.equals(Utility.checkNotificationStatus()));
        parameters.put(CCBConstants.SLIDER_GAMES_ENABLED, Prefs.isSliderGameEnabled(mHomeActivity));
        getWebContainerCallback().sendToWeb(
                CCBConstants.getFormattedCCBJson(CCBConstants.SET_APPLICATION_SETTINGS_EVENT, parameters));
    }
}
