/*
 * Handles the web message that announces the start of the KYC process. It marks the
 * camera-permission flow as started on the activity. When the parameters ask for camera access, it
 * either tells the web container the permission is already granted or asks the user for it.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.Utility;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class KycProcessInitlizeHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mActivity;

    public KycProcessInitlizeHandler(HomeActivityWrapper homeActivity) {
        this.mActivity = homeActivity;
    }

    /**
     * Matches eventName ignoring case. A missing eventName is caught and counts as no match.
     */
    private boolean isKycInitilized(JSONObject json) {
        try {
            String eventName = json.getString("eventName");
            return eventName.equalsIgnoreCase("KYC_PROCESS_INITALIZED");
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
        if (isKycInitilized(json)) {
            try {
                // Set before the parameters are read, so the flag is on even when parameters or
                // needCameraAccess is missing and the getters below throw into the catch.
                mActivity.setCameraPermFlowStarted(true);
                JSONObject jsonObject = json.getJSONObject("parameters");
                boolean isNeedCameraAccess = jsonObject.getBoolean("needCameraAccess");
                if (isNeedCameraAccess) {
                    Logger.e("beacons@@", "KYCPROCESS-handler.");
                    boolean isCameraPermOn = Utility.checkCameraPermissions(mActivity);
                    if (isCameraPermOn) {
                        ActivityHelper.sendCameraPermissionResult(mActivity.webContainer, "CAMERA_PERMISSION_GRANTED");
                    } else {
                        // A granted permission is reported straight to the web page. Otherwise
                        // only a request is made, under request code 501.
                        Utility.checkAndRequestCameraPermissions(mActivity, 501);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
