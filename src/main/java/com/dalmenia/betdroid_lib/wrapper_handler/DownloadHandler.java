/*
 * Watches web messages for a 'DownloadAppClicked' event. When such an event carries a 'parameters'
 * object and user data has been saved, it asks the application to show its foreground content
 * service; every other message is ignored.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Context;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.util.Utility;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class DownloadHandler extends AbstractWebMessageObserver {
    private Context mContext;

    public DownloadHandler(Context context) {
        mContext = context;
    }

    /**
     * The event name is matched case-insensitively. A message without a string 'eventName' lands
     * in the catch and counts as no match.
     */
    private boolean isDownloadApk(JSONObject response) {

        try {
            String eventName = response.getString("eventName");
            if (eventName.equalsIgnoreCase("DownloadAppClicked")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean isValidCCB(String url) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject response) {

        if (!isDownloadApk(response)) {
            return;
        }
        try {
            // The lookup throws when 'parameters' is absent or is not an object, so the service is
            // shown only for messages that carry one.
            JSONObject parameters = response.getJSONObject("parameters");
            showForegroundService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showForegroundService() {
        boolean isUserSaved = Utility.isUserDataSaved(mContext);
        if (isUserSaved) {
            BetdroidApplication.instance().showForeGroundContentService(mContext);
        }
    }
}
