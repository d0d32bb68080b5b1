/*
 * Home screen variant that registers a casino rate-app web handler and, while rate-app feedback is
 * enabled, counts a launch each time the UI is initialized.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.os.Bundle;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeedbackConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RateAppConfig;
import com.dalmenia.betdroid_lib.wrapper_handler.CasinoRateAppHandler;
import com.norvomex.bwinwebviewengine.WebContainer;

public class HomeActivityCWrapper extends HomeActivityWrapper {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here the saved state is passed through to the superclass unchanged.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addObservers(WebContainer webContainer) {
        webContainer.addObserver(new CasinoRateAppHandler(this),false);
    }

    @Override
    public void initializeUI(HomeActivityWrapper homeActivity) {
        super.initializeUI(homeActivity);

        FeedbackConfig feedbackConfig = AppConfig.instance().getFeedbackConfig();

        // Both conditions must hold; a RateAppConfig that is disabled counts nothing.
        if(feedbackConfig instanceof RateAppConfig && feedbackConfig.isEnable()) {
            Prefs.incrementLaunchCount(this, false);
        }
    }

}
