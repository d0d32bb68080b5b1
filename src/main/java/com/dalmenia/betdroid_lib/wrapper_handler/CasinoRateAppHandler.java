package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeedbackConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RateAppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows or defers the rate-app prompt in response to web messages. A WITHDRAW or POST_LOGIN event
 * runs the config checks in showRateApp. Any other event only shows a prompt deferred earlier, and
 * only once the user is logged in and off a sensitive page. The rate-app-pending pref carries the
 * deferral between messages.
 */
public class CasinoRateAppHandler extends AbstractWebMessageObserver {

    private final HomeActivity mHomeActivity;

    public CasinoRateAppHandler(HomeActivity homeActivityWrapper) {
        this.mHomeActivity = homeActivityWrapper;
    }

    public boolean isValidCCB(String tag) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject message) {
        try {
            // A message with no eventName key throws JSONException, which is printed, and nothing
            // is shown.
            if (message.getString("eventName").equalsIgnoreCase(CCBConstants.WITHDRAW_EVENT)
                    || message.getString("eventName").equalsIgnoreCase(CCBConstants.POST_LOGIN_EVENT)) {
                showRateApp();
            }
            // Show a pending rating prompt once logged in and off sensitive pages
            else if (!SensitivePageHandler.isSensitivePage(mHomeActivity) && InterceptorLoginHandler.isLoggedIn
                    && Prefs.isRateAppPending(mHomeActivity)) {
                Prefs.setRateAppPending(mHomeActivity, false);
                HomeActivityWrapper.showRateApp(mHomeActivity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void showRateApp() {
        FeedbackConfig feedbackConfig = AppConfig.instance().getFeedbackConfig();
        if (feedbackConfig instanceof RateAppConfig) {
            RateAppConfig rateAppConfig = (RateAppConfig) feedbackConfig;
            // Example: with maxCancelCount 3 and maxAppLaunchCount 5, the prompt qualifies at 0 to
            // 2 cancels and 5 or more launches, if rating is enabled and not yet given.
            if (feedbackConfig.isEnable() && !Prefs.isRatingGiven(mHomeActivity) &&
                    (Prefs.getCancelCount(mHomeActivity) < rateAppConfig.getMaxCancelCount()) &&
                    (Prefs.getLaunchCount(mHomeActivity) >= rateAppConfig.getMaxAppLaunchCount())) {

                if (!SensitivePageHandler.isSensitivePage(mHomeActivity)) {
                    Prefs.setRateAppPending(mHomeActivity, false);
                    HomeActivityWrapper.showRateApp(mHomeActivity);
                } else {
                    // On a sensitive page the prompt is deferred; a later non-sensitive message in
                    // messageFromWeb shows it.
                    Prefs.setRateAppPending(mHomeActivity, true);
                }
            }
        }
    }
}
