package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.os.Bundle;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.Utility;

/**
 * Handles bet-result push messages: a "betId" without an auto cash-out type (those are
 * AutoCashOutMessageHandler's). Posts the system notification that opens the bet's page.
 */
class BetResultMessageHandler implements GcmMessageHandler {

    @Override
    public void handleMessage(final Context context, Bundle extras) {
        final String betId = extras.getString("betId");
        final String title = extras.getString("title");
        final String message = extras.getString("Message");
        if (StringHelper.isEmptyString(betId) || extras.containsKey("autoCashoutType") || StringHelper.isEmptyString(message)) {
            return;
        }
        final String data = Utility.convertBundleToJson(extras);
        ((BetdroidApplication) context.getApplicationContext()).getHandler().post(new Runnable() {
            @Override
            public void run() {
                SystemHelper.sendBetDetailsPageNotification(context, title, message, null, betId, data);
            }
        });
    }
}
