/*
 * Home screen for this brand. After the base handling of a KYC message from the web layer, it
 * passes the same JSON to a new identity-verification handler, along with two paths and a company
 * ID read from the app configuration.
 */
package com.dalmenia.cas_wrapper_bwin_de.ui.activity;

import android.os.Bundle;

import com.betdroid.lib_idnow.handlers.IdnowKycHandler;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityCWrapper;

import org.json.JSONObject;

public class HomeActivityCWBwinslotsde extends HomeActivityCWrapper {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void kycMessageFromWeb(JSONObject json) {
        super.kycMessageFromWeb(json);
        IdnowKycHandler idnowKycHandler = new IdnowKycHandler(this);
        idnowKycHandler.handleKycMessage(json, AppConfig.instance().portalConfig.getIdnowKYCPath(), AppConfig.instance().portalConfig.getIdnowAutoKYCPath(), AppConfig.instance().getFeaturesConfig().getIdnowCompanyID());
    }
}
