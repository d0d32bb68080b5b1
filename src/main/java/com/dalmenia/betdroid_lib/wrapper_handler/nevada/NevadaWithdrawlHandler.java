/*
 * Watches web-view messages and, when "eventName" equals "PAYPLUSWITHDRAWL" ignoring case, asks
 * ResponseHanlderService, obtained with the stored HomeActivity, for withdrawal options. Any other
 * message returns without action.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada;

import com.dalmenia.betdroid_lib.nativeNetwork.ResponseHanlderService;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class NevadaWithdrawlHandler extends AbstractWebMessageObserver {
    private static final String TAG = "NevadaWithdrawlHandler";
    private final HomeActivity mHomeActivity;

    public NevadaWithdrawlHandler(HomeActivity homeActivity) {
        this.mHomeActivity = homeActivity;
    }

    public boolean isValidCCB(String mCcbAddressEvery) {
        return false;
    }

    /**
     * A missing "eventName" makes getString throw; the catch logs the trace and returns false, so
     * the message is ignored.
     */
    private boolean isDepositEvent(JSONObject event, String eventName) {
        try {
           return (event.getString("eventName")).equalsIgnoreCase(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void messageFromWeb(JSONObject jsonObject) {
        if (!isDepositEvent(jsonObject, "PAYPLUSWITHDRAWL")) {
            return;
        }
        ResponseHanlderService.getInstance(mHomeActivity).getWithdrawalOptions();
    }
}
