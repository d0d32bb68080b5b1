/*
 * Handles the web page's login-failure message. It ends any biometric login flow on the activity
 * and reports a biometric failure when one was in progress. It hides the login loading view when
 * configured and clears stored auto-login credentials for error code 600. Finally it sends a
 * KibanaEventTracker event whose kind depends on whether fingerprint or auto login is stored in
 * Prefs.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.kibana.model.KibanaAutoLoginEvent;
import com.dalmenia.kibana.model.KibanaBioMetricEvent;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class LoginFailHandler extends AbstractWebMessageObserver {

    private static final int ERROR_CODE_PASSWORD_CHANGE = 600;
    private static final String ERROR_CODE = "errorCode";
    private static final String LOGIN_FAILED_EVENT = "LOGIN_FAILED";
    private static final String TAG = LoginFailHandler.class.getSimpleName();

    private final HomeActivityWrapper mHomeActivity;

    public LoginFailHandler(HomeActivityWrapper homeActivity) {
        this.mHomeActivity = homeActivity;
    }

    /**
     * Matches LOGIN_FAILED ignoring case. A missing eventName is caught and treated as no match.
     */
    private boolean isLoginFailedEvent(JSONObject json) {
        try {
            String eventName = json.getString("eventName");
            return eventName.equalsIgnoreCase(LOGIN_FAILED_EVENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(@NonNull JSONObject json) {
        if (!isLoginFailedEvent(json)) {
            return;
        }
        // Reset before the parameters are parsed, so it happens even if the message has no
        // parameters object.
        mHomeActivity.setBiometricFlowStarted(false);
        try {
            // If parameters is missing, the exception lands in the outer catch and none of the
            // steps below run, including the Kibana event.
            JSONObject jsonObject = json.getJSONObject("parameters");
            // Only a biometric-triggered login stops the post-login timer and logs a Firebase
            // failure; optString gives "" when errorCode is absent. The flag is cleared, so a
            // later failure is not reported as biometric unless the flag is set again.
            if (mHomeActivity.isBiometricTriggred) {
                mHomeActivity.stopTimerPostLoginEvent();
                FirebaseEventHelper.handleBiometricTrackingFailureEvent("login_failure", jsonObject.optString(ERROR_CODE), "server authentication failed");
                mHomeActivity.isBiometricTriggred = false;
            }

            // The loading view is hidden whether or not biometrics started the login.
            if (AppConfig.instance().getFeaturesConfig() != null && AppConfig.instance().getFeaturesConfig().isEnableLoginLoadingView()) {
                mHomeActivity.hideBioMetricFlow();
            }

            if (jsonObject.has(ERROR_CODE)) {
                // Any value other than "reCaptcha" is parsed as an integer. A non-numeric code
                // is ignored here and the Kibana event below is still sent. For example, "600" clears stored
                // credentials and "601" does nothing.
                if (!jsonObject.get(ERROR_CODE).toString().equalsIgnoreCase("reCaptcha")) {
                    try {
                        if (ERROR_CODE_PASSWORD_CHANGE == Integer.valueOf(jsonObject.get(ERROR_CODE).toString())) {
                            AutoLoginHelper.getInstance().clearUserCredentials();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            sendKibanaLoginFailureEvent(jsonObject.optString(ERROR_CODE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one event by stored login mode, fingerprint first. A user with both fingerprint and
     * auto login stored gets the biometric event, with authentication status and support set to
     * "true". The fallback also uses the biometric event, but only marks it disabled and not
     * logged in.
     */
    private void sendKibanaLoginFailureEvent(String errorCode) {
        if (Prefs.isFingerprintLogin(mHomeActivity)) {
            KibanaBioMetricEvent biometricEvent = KibanaBioMetricEvent.getInstance();
            biometricEvent.setAuthenticationStatus("true");
            biometricEvent.setEnable("true");
            biometricEvent.setIsLoggedIn("false");
            biometricEvent.setErrorCode(errorCode);
            biometricEvent.setIsBioMetricSupported("true");
            KibanaEventTracker.getInstance().sendBioMetricEvent("kibanaBiometricEvent");
        } else if (Prefs.isAutoLogin(mHomeActivity)) {
            KibanaAutoLoginEvent.getInstance().setIsLoggedIn("false");
            KibanaAutoLoginEvent.getInstance().setErrorCode(errorCode);
            KibanaEventTracker.getInstance().sendAutoLoginEvent();
        } else {
            KibanaBioMetricEvent biometricEvent = KibanaBioMetricEvent.getInstance();
            biometricEvent.setEnable("false");
            biometricEvent.setIsLoggedIn("false");
            biometricEvent.setErrorCode(errorCode);
            KibanaEventTracker.getInstance().sendBioMetricEvent("kibanaBiometricEvent");
        }
    }
}
