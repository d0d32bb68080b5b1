/*
 * Drives fast login from web messages. A logged-out IS_LOGGED_IN, Login_Screen_Active or system
 * LOGOUT event updates the shared InterceptorLoginHandler.isLoggedIn flag, and the first two can
 * then open a fingerprint dialog or post stored credentials back to the page as a LOGIN message.
 * messageFromWeb is the entry point for web events and checkFingerIdAccess opens the dialog. The
 * Listener callbacks close the loop, with onAuthenticationSuccess calling doAutoLogin. The
 * touchIDActive field links the dialog and its callbacks. Separately, any IS_LOGGED_IN event that
 * reports a logged-in user may trigger a RETRIEVE_POST_LOGIN request.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CustomUserAgentConfig;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.login.fingerprint.Fingerprint;
import com.dalmenia.betdroid_lib.login.fingerprint.FingerprintIdentifierDialogFragment;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.webview.ParentWebViewClient;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaAutoLoginEvent;
import com.dalmenia.kibana.model.KibanaBioMetricEvent;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.gson.JsonObject;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import app.geolocation.GeoLocationManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginHandler extends AbstractWebMessageObserver implements FingerprintIdentifierDialogFragment.Listener {
    private static final String TAG = "LoginFingerIDHandler";
    private final HomeActivityWrapper mActivity;
    /**
     * Set from the result of show() and cleared by onAuthenticationSuccess or
     * onAuthenticationError. While it is true, checkFingerIdAccess opens no new dialog.
     */
    private boolean touchIDActive;

    public FastLoginHandler(HomeActivityWrapper activity) {
        mActivity = activity;
    }

    /**
     * When any restricted URL is stored, the shared ParentWebViewClient decides; with an empty
     * list login is always allowed.
     */
    private boolean canLogin() {
        if (!Prefs.getRestrictedUrls(mActivity).isEmpty()) {
            return ParentWebViewClient.getInstance().isCanLogin();
        }
        return true;
    }


    /**
     * Does nothing unless credentials are held in memory and a web container callback is attached.
     * It sends username, password and the biometricFlow flag, adds the stored date of birth only
     * when non-empty, then starts the post-login timer.
     */
    private void doAutoLogin(boolean biometricFlow) {
        Tuple.AB credentials = AutoLoginHelper.getInstance().getInMemoryCredentials();
        if (credentials != null && getWebContainerCallback() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("username", credentials.a);
            params.put("password", credentials.b);
            params.put("isTouchIDEnabled", biometricFlow);
            String dateOfBirth = Prefs.getDateOfBirth(mActivity);
            if (!TextUtils.isEmpty(dateOfBirth)) {
                params.put("birthDate", dateOfBirth);
            }
            getWebContainerCallback().sendToWeb(CCBConstants.getFormattedCCBJson("LOGIN", params));
            // The second element of the GA tracker result must be an Integer; any other type
            // throws ClassCastException after LOGIN has already been sent.
            mActivity.startTimerPostLoginEvent((Integer) FirebaseEventHelper.getGATrackerResult().b);
        }
    }

    /**
     * True only for a logged-out page:
     * {"eventName":"IS_LOGGED_IN","parameters":{"isLoggedIn":false}} gives true, and isLoggedIn
     * true gives false. Missing fields throw and yield false.
     */
    private boolean isLoggedInEvent(JSONObject response) {
        try {
            String eventName = response.getString("eventName");
            if (eventName.equalsIgnoreCase("IS_LOGGED_IN")) {
                JSONObject parameters = response.getJSONObject("parameters");
                boolean isLoggedIn = parameters.getBoolean("isLoggedIn");
                if (!isLoggedIn) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    private boolean isLoginScreenActive(JSONObject response) {
        try {
            String eventName = response.getString("eventName");
            if (eventName.equalsIgnoreCase("Login_Screen_Active")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * True only for a LOGOUT whose parameters.systemLogout is true; false or missing yields false.
     */
    private boolean isSessionLogout(JSONObject response) {
        try {
            String eventName = response.getString("eventName");
            if (eventName.equalsIgnoreCase("LOGOUT")) {
                JSONObject parameters = response.getJSONObject("parameters");
                boolean isLoggedIn = parameters.getBoolean("systemLogout");
                if (isLoggedIn) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Runs for every message, before the filter in messageFromWeb. A logged-in IS_LOGGED_IN asks
     * the page for RETRIEVE_POST_LOGIN, but only when that preference is on and the shared
     * isLoggedIn flag is still false.
     */
    private void requestPostLoginEvent(JSONObject response) {
        try {
            String eventName = response.getString("eventName");

            if (eventName.equalsIgnoreCase("IS_LOGGED_IN")) {
                JSONObject parameters = response.getJSONObject("parameters");
                boolean isLoggedIn = parameters.getBoolean("isLoggedIn");

                if (isLoggedIn && Prefs.isEnableRetrievePostLogin(BetdroidApplication.instance()) && !InterceptorLoginHandler.isLoggedIn) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventName", "RETRIEVE_POST_LOGIN");
                    Logger2.error("geolocationmanger", "requesting_post_login_fromBg-FG");
                    getWebContainerCallback().sendToWeb(jsonObject.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the dialog only when all of these hold: the user is not flagged logged in, no
     * biometric flow has started, fingerprint is supported and enabled, auto-login credentials
     * exist, and no dialog is active. Otherwise touchIDActive is returned unchanged.
     */
    public boolean checkFingerIdAccess() {

        boolean isBioMetricSupported = Fingerprint.instance().isEnabled();
        boolean isBioMetricEnabled = Prefs.isFingerprintLogin(mActivity);
        boolean isAutoLogin = AutoLoginHelper.getInstance().hasCredentials();

        if (!InterceptorLoginHandler.isLoggedIn && !mActivity.isBiometricFlowStarted() && isBioMetricSupported && isBioMetricEnabled && isAutoLogin && !touchIDActive) {
            FingerprintIdentifierDialogFragment fingerprintIdentifierDialogFragment = new FingerprintIdentifierDialogFragment();
            fingerprintIdentifierDialogFragment.setListener(this);
            // A pending idle-timeout cross click suppresses the dialog once; the flag is cleared
            // either way, so the next eligible call shows it.
            if (!InterceptorLoginHandler.isIsIdleTmeoutCrossClick()) {
                touchIDActive = fingerprintIdentifierDialogFragment.show(mActivity);
            }
            InterceptorLoginHandler.setIsIdleTmeoutCrossClick(false);
        }

        return touchIDActive;
    }


    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {

        boolean isLoggedInEvent = isLoggedInEvent(response);
        requestPostLoginEvent(response);

        if (!(isLoginScreenActive(response) || isLoggedInEvent || isSessionLogout(response))) {
            return;
        }

        // With remember-me on, none of the state changes or login attempts below happen.
        if (Prefs.getRememberMeEnabledFlag(BetdroidApplication.instance())) {
            return;
        }

        if (isSessionLogout(response)) {
            InterceptorLoginHandler.isLoggedIn = false;
            return;
        } else if (isLoginScreenActive(response)) {
            // The shared flag is cleared, the custom user agent is applied when enabled, and
            // geolocation is stopped. Exceptions are swallowed and flow continues to the login
            // attempt.
            try {
                InterceptorLoginHandler.isLoggedIn = false;
                HomeActivityWrapper homeActivityWrapper = mActivity;
                if (homeActivityWrapper != null) {
                    CustomUserAgentConfig customUserAgentConfig = AppConfig.instance().getFeaturesConfig().getCustomUserAgentConfig();
                    if (customUserAgentConfig != null && customUserAgentConfig.isEnableUserAgent()) {
                        String s = customUserAgentConfig.getUserAgentValue();
                        homeActivityWrapper.webContainer.getWebView().getSettings().setUserAgentString(s);
                        Logger2.debug("UA## set1###", homeActivityWrapper.webContainer.getWebView().getSettings().getUserAgentString());
                    }
                }
                GeoLocationManager manager = BetdroidApplication.instance().getGeoLocationManager();
                if (manager != null) {
                    manager.stopGeolocation();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!canLogin()) {
            return;
        }
        try {
            if (!AutoLoginHelper.getInstance().isOpenedLoginPage() && Prefs.isEnableTouchID(mActivity) && Prefs.isFingerprintLogin(mActivity)) {
                // With auto-clear configured (timeout > 0) and the auto-login session timed out,
                // fingerprint login is switched off and its preferences are reset instead of
                // prompting.
                if (AppConfig.instance().getFeaturesConfig().getAutoClearCredentialsTimeout() > 0 && Utility.isAutoLoginSessionTimeOut(mActivity)) {
                    Prefs.setFingerprintLogin(mActivity, false);
                    Prefs.clearlastLoginTime(mActivity);
                    Prefs.dontShowAgainEnabled(mActivity, false);
                } else if (mActivity != null) {
                    // No fingerprint prompt while the idle-timeout dialog is showing.
                    if (!(mActivity.getIdleTimeOutDialog() != null && mActivity.getIdleTimeOutDialog().isShowing())) {
                        checkFingerIdAccess();
                    }
                } else {
                    checkFingerIdAccess();
                }
            } else if (Prefs.isEnableAutoLogin(mActivity) && Prefs.isAutoLogin(mActivity) && !isLoginScreenActive(response)) {
                KibanaAutoLoginEvent.getInstance().setEnable("true");
                System.out.println("#@finger-" + AppConfig.instance().getFeaturesConfig().getAutoClearCredentialsTimeout());
                doAutoLogin(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reset after every attempt that gets this far, even on exception, so the marker
            // affects a single message.
            AutoLoginHelper.getInstance().setOpenedLoginPage(false);
        }
    }


    @Override
    public void onAuthenticationError(int errMsgId) {
        // Clearing the field lets a later checkFingerIdAccess open the dialog again.
        touchIDActive = false;
        if (AppConfig.instance().shouldShowLoginLoadingView()) {
            mActivity.hideBioMetricFlow();
        }
        Logger.e(Logger.Type.TouchId, "onAuthenticationError() called with: errMsgId = [" + errMsgId + "]");
        Logger2.debug(TAG, "onAuthenticationError() called with: errMsgId = [" + errMsgId + "]");
    }

    @Override
    public void onAuthenticationSuccess() {
        if (mActivity != null) {
            if (mActivity.idleTimeoutTask != null) {
                mActivity.idleTimeoutTask.dismissDialogs();
            }
        }

        if (AppConfig.instance().shouldShowLoginLoadingView()) {
            mActivity.showLoginProcessView();
        }
        mActivity.isBiometricTriggred = true;
        KibanaBioMetricEvent.getInstance().setAuthenticationStatus("true");
        KibanaBioMetricEvent.getInstance().setEnable("true");
        KibanaBioMetricEvent.getInstance().setIsBioMetricSupported("true");
        // checkFingerIdAccess opens no dialog while isBiometricFlowStarted() is true.
        mActivity.setBiometricFlowStarted(true);
        doAutoLogin(true);
        touchIDActive = false;
    }

    @Override
    public void onBiometricFailure() {
        Logger.e(Logger.Type.TouchId, "-FastloginHandler-BiometricFailure-errMsgId-");
        KibanaEventTracker.getInstance().sendBioMetricKibanaEvent("false");
    }

    @Override
    public void onOpenLoginPage(String ccbURL) {
        getWebContainerCallback().sendToWeb(ccbURL);
    }
}
