package com.betdroid.lib_idnow.handlers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;

import org.json.JSONObject;

/**
 * On initiateIdNow, starts the identification for the page: the automated flow with the
 * verification token, else the video flow with the reference id for the company. IdnowKycActivity
 * runs the flow and gives the home screen, under request code 1074, the portal page to load after
 * it (kyc_url: the auto-KYC path or the KYC path).
 */
public class IdnowKycHandler {

    private final Activity activity;

    public IdnowKycHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleKycMessage(JSONObject json, String kycPath, String autoKycPath, String companyId) {
        if (!CCBConstants.IDNOW_INITIATE_EVENT.equals(json.optString("eventName"))) return;
        JSONObject parameters = json.optJSONObject("parameters");
        String token = parameters == null ? "" : parameters.optString(CCBConstants.IDNOW_VERIFICATION_TOKEN);
        String referenceId = parameters == null ? "" : parameters.optString(CCBConstants.IDNOW_REFERENCEID);
        boolean automated = !TextUtils.isEmpty(token);
        if (!automated && (TextUtils.isEmpty(referenceId) || TextUtils.isEmpty(companyId))) {
            Logger.e("IdnowKycHandler", "initiateIdNow without a token, or without a reference id and company id");
            return;
        }
        Intent intent = new Intent(activity, IdnowKycActivity.class)
                .putExtra(IdnowKycActivity.TOKEN, automated ? token : referenceId)
                .putExtra("kyc_url", AppUrls.portal().baseUrl() + (automated ? autoKycPath : kycPath));
        if (automated) {
            intent.putExtra(IdnowKycActivity.SERVER, AppConfig.instance().getServicesConfig().getIdnowAutoIdentUrl());
        } else {
            intent.putExtra(IdnowKycActivity.SERVER, AppConfig.instance().getServicesConfig().getIdnowApiUrl())
                    .putExtra(IdnowKycActivity.COMPANY_ID, companyId);
        }
        activity.startActivityForResult(intent, 1074);
    }
}
