// Stand-in for the lib_idnow module (IDnow KYC hand-off), which no package registry serves: only the members this app calls.
package com.betdroid.lib_idnow.handlers;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Takes the web page's IDnow request ("initiateIdNow" with parameters referenceId and
 * verificationToken) and would start the IDnow identification with it: AutoIdent when a
 * verification token is given, VideoIdent for the company otherwise, returning to the portal's
 * KYC path afterwards. The IDnow SDK is not part of this build, so the request is checked and
 * logged and the user is told that identification is unavailable; nothing is reported to the
 * page as done. Other messages are ignored.
 */
public class IdnowKycHandler {

    private static final String TAG = "IdnowKycHandler";
    private static final String INITIATE_EVENT = "initiateIdNow";

    private final Activity activity;

    public IdnowKycHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param json        message from the web page
     * @param kycPath     portal path to return to after VideoIdent
     * @param autoKycPath portal path to return to after AutoIdent
     * @param companyId   IDnow company id, needed for VideoIdent
     */
    public void handleKycMessage(JSONObject json, String kycPath, String autoKycPath, String companyId) {
        if (json == null || !INITIATE_EVENT.equalsIgnoreCase(json.optString("eventName"))) {
            return;
        }
        JSONObject parameters = json.optJSONObject("parameters");
        String referenceId = parameters != null ? parameters.optString("referenceId") : "";
        String verificationToken = parameters != null ? parameters.optString("verificationToken") : "";
        boolean autoIdent = !TextUtils.isEmpty(verificationToken);
        if (!autoIdent && (TextUtils.isEmpty(referenceId) || TextUtils.isEmpty(companyId))) {
            Log.w(TAG, "IDnow request without identification id or company id ignored");
            return;
        }
        Log.w(TAG, "IDnow SDK not available: " + (autoIdent ? "AutoIdent" : "VideoIdent")
                + " not started (return path " + (autoIdent ? autoKycPath : kycPath) + ")");
        activity.runOnUiThread(() ->
                Toast.makeText(activity, "Identification is not available", Toast.LENGTH_LONG).show());
    }
}
