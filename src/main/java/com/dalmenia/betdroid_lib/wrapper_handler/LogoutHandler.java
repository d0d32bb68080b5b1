/*
 * Handles the web page's logout message and tears down native login state. Every logout first
 * closes the camera-permission dialog and clears the biometric, post-login, FTD, remember-me and
 * logged-in flags. A system logout (parameters.systemLogout true) then either shows the
 * idle-timeout dialog or records isSystemTimeOut, and stops there. A manual logout goes on to
 * clear stored credentials as configured, stop slider-game and VelveTec geolocation work, expire
 * the Session and hide the slider. It then notifies the registered LogoutSuccessListeners in
 * insertion order.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.app.Dialog;

import app.geolocation.GeoLocationManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.slidergamelib.SliderGameDisplayable;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogoutHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mHomeActivityWrapper;
    /**
     * Notified only after a manual logout. The same listener can be added more than once and is
     * then called once per entry.
     */
    private final List<LogoutSuccessListener> logoutSuccessListeners = new ArrayList<>();
    /**
     * Set to true only by a system logout when the new idle-timeout dialog is disabled. Nothing in
     * this class sets it back to false.
     */
    private boolean isSystemTimeOut = false;

    public LogoutHandler(HomeActivityWrapper mHomeActivityWrapper) {
        this.mHomeActivityWrapper = mHomeActivityWrapper;
    }


    private boolean isLogoutEvent(JSONObject json) {
        try {
            String eventName = json.getString("eventName");
            return eventName.equalsIgnoreCase("LOGOUT");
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
        if (!isLogoutEvent(json)) {
            return;
        }
        Dialog cameraPermDialog = mHomeActivityWrapper.getCameraPermDialog();
        if (cameraPermDialog != null) {
            if (cameraPermDialog.isShowing()) {
                ActivityHelper.dismissWithCheck(cameraPermDialog);
            }
        }
        mHomeActivityWrapper.setBiometricFlowStarted(false);
        BetdroidApplication.instance().setPostLoginReceived(false);
        if (mHomeActivityWrapper.isFTDTriggered()) {
            mHomeActivityWrapper.setFTDTriggered(false);
        }
        Prefs.setRememberMeEnabledFlag(BetdroidApplication.instance(), Boolean.FALSE);
        mHomeActivityWrapper.isBiometricTriggred = false;
        // isLoggedIn is a static field of InterceptorLoginHandler, so this reset is seen by every
        // reader of it, not only this activity.
        InterceptorLoginHandler.isLoggedIn = false;

        // A system logout returns here. The Session is not expired, the slider stays as it is, and
        // no LogoutSuccessListener is called.
        if (isSessionLogout(json)) {
            FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
            // The explicit idle-timeout dialog needs the real-time validation config's new
            // idle-timeout change. A missing features or validation config falls back to setting
            // isSystemTimeOut.
            if (featuresConfig != null && featuresConfig.getRealTimeValidationConfig() != null
                    && featuresConfig.getRealTimeValidationConfig().isEnableNewIdleTimeoutChange()) {
                mHomeActivityWrapper.showIdleTimeOutExplicitDialog();
            } else {
                Logger2.info("us_touch_Id", "session-logoutHandler");
                isSystemTimeOut = true;
            }
            return;
        }

        // Any open auto-clear dialog is closed before credentials may be cleared below.
        if (mHomeActivityWrapper.getTouchIdAutoClearDialogFragment() != null) {
            mHomeActivityWrapper.getTouchIdAutoClearDialogFragment().dismiss();
        }

        // With a positive auto-clear timeout, fingerprint login and the last login time are
        // cleared. This is skipped if the activity reports a session logout, geolocation is
        // already logging out, or single-account mode is on. Any exception in these checks is
        // caught, so the logout continues.
        if (AppConfig.instance().getFeaturesConfig().getAutoClearCredentialsTimeout() > 0) {
            try {
                if (!mHomeActivityWrapper.isSessionLoggedOut() && !BetdroidApplication.instance().getGeoLocationManager().isLoggingOut() && !Prefs.isEnableSingleAccount(mHomeActivityWrapper)) {
                    Prefs.setFingerprintLogin(mHomeActivityWrapper, false);
                    Prefs.clearlastLoginTime(mHomeActivityWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With VelveTec on, the same clearing happens on a manual logout when the config asks for
        // it. Here a null GeoLocationManager simply skips the clearing.
        if (Prefs.isEnableVelveTec(BetdroidApplication.instance()) && !mHomeActivityWrapper.isSessionLoggedOut() && AppConfig.instance().getFeaturesConfig().isClearCredentialsOnManualLogout() && BetdroidApplication.instance().getGeoLocationManager() != null && !BetdroidApplication.instance().getGeoLocationManager().isLoggingOut()) {
            Prefs.setFingerprintLogin(mHomeActivityWrapper, false);
            Prefs.clearlastLoginTime(mHomeActivityWrapper);
        }

        // With the new keep-me-logged-in feature, a manual logout turns stored auto login off.
        if (AppConfig.instance().getFeaturesConfig().isEnableNewKeepMeLoggedIn()) {
            if (!isSessionLogout(json)) {
                Prefs.setAutoLogin(mHomeActivityWrapper, false);
            }
        }

        if (BetdroidApplication.instance().hasPossibilityToPlaySliderGame()) {
            SliderGameManager.logout();
        }
        // With VelveTec on and beacons off, IP-change handling is torn down when IP-change polling
        // is on. Geolocation is reset either way.
        if (Prefs.isEnableVelveTec(BetdroidApplication.instance())) {
            if (!AppConfig.instance().getFeaturesConfig().isEnableBeacons()) {
                if (AppConfig.instance().getFeaturesConfig().isiPChangeVelveTecPoll()) {
                    // The IP-change receiver is unregistered when the detection flag is on and a
                    // receiver exists. Otherwise the VelveTec IP service is stopped if running.
                    if (AppConfig.instance().getFeaturesConfig().isEnableEntainIPDetection() && BetdroidApplication.instance().ipChangeReciever(mHomeActivityWrapper) != null) {
                        Logger2.infoTag(Logger2.LogTag.IPAddress, "logouthandle-unregister");
                        BetdroidApplication.instance().unregisterReceiver(BetdroidApplication.instance().ipChangeReciever(mHomeActivityWrapper));
                    } else {
                        GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
                        if (geoLocationManager != null) {
                            if (geoLocationManager.getVelveTecClient() != null) {
                                if (geoLocationManager.getVelveTecClient().isMyIpServiceRunning()) {
                                    geoLocationManager.getVelveTecClient().stopMyIpService();
                                }
                            }
                        }
                    }
                }
            }
            // Runs whenever VelveTec is on, after the IP-change teardown. Geolocation stops, and
            // its location, request and login-reason flags are cleared.
            GeoLocationManager geoLocationManager = BetdroidApplication.instance().getGeoLocationManager();
            if (geoLocationManager != null) {
                geoLocationManager.stopGeolocation();
                geoLocationManager.setLocationAvailable(false);
                geoLocationManager.setRequestSucceeded(false);
                geoLocationManager.setLoginReasonSent(false);
            }
        }
        // The session is expired before the listeners run, so they see a logged-out Session.
        Session.instance().setAuthorized(false);
        Session.instance().expire();
        // A displayable whose isShowSliderGame() always returns false hides the slider game.
        mHomeActivityWrapper.updateSliderVisibility(new SliderGameDisplayable() {
            @Override
            public boolean isShowSliderGame() {
                return false;
            }
        });
        onLogoutSuccess(json);

    }

    public void addLogoutSuccessListener(LogoutSuccessListener listener) {
        if (listener != null) {
            logoutSuccessListeners.add(listener);
        }
    }

    /**
     * Public, so it can also be called directly. Each listener receives the same logout message.
     */
    public void onLogoutSuccess(JSONObject json) {
        for (LogoutSuccessListener logoutSuccessListener : logoutSuccessListeners) {
            logoutSuccessListener.onLogoutSuccess(json);
        }
    }

    /**
     * @return true if logout happened internally
     */
    public boolean isSessionLogout(JSONObject json) {
        // org.json's getBoolean also accepts the strings "true" and "false", so
        // {"systemLogout":"true"} counts as a system logout. A missing parameters object or key,
        // or any other value, is caught and gives false.
        try {
            JSONObject params = json.getJSONObject("parameters");
            return params.getBoolean("systemLogout");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSystemTimeOut() {
        return isSystemTimeOut;
    }

    public interface LogoutSuccessListener {
        void onLogoutSuccess(JSONObject message);
    }
}
