/*
 * Watches messages posted from the web view. When a message's "eventName" equals "PAYPLUSDEPOSIT",
 * ignoring case, it asks ResponseHanlderService, obtained with the HomeActivity given at
 * construction, to fetch deposit options. Every other message is ignored.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.nativeNetwork.ResponseHanlderService;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class NevadaDepositHandler extends AbstractWebMessageObserver {
    private static final String TAG = "NevadaDepositHandler";
    private final HomeActivity mHomeActivity;

    public NevadaDepositHandler(HomeActivity homeActivity) {
        this.mHomeActivity = homeActivity;
    }

    public boolean isValidCCB(String mCcbAddressEvery) {
        return false;
    }

    /**
     * JSONObject.getString throws when "eventName" is missing, so the catch turns such messages
     * into a false result, and they are dropped instead of ending the callback with an exception.
     */
    private boolean isDepositEvent(@NonNull JSONObject event, String eventName) {
        try {
           return (event.getString("eventName")).equalsIgnoreCase(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void messageFromWeb(JSONObject jsonObject) {
        if (!isDepositEvent(jsonObject, "PAYPLUSDEPOSIT")) {
            return;
        }
        ResponseHanlderService.getInstance(mHomeActivity).getDepositOptions();
    }
}
