/*
 * Handles auto cash-out pushes: acts only on Bundles that contain autoCashoutType and carry a
 * non-empty "title" and "Message". The work is posted to the application's Handler, which first
 * offers the notification to the current activity when it is an InAppNotificationTarget. The
 * system notification is used when no such activity accepts it.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.os.Bundle;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.ui.AutoCashOutNotification;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivityWithAppMenu;
import com.dalmenia.betdroid_lib.ui.view.InAppNotificationTarget;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;

/**
 * Handles auto cash-out notifications received via FCM.
 */
public class AutoCashOutMessageHandler implements GcmMessageHandler {

    private static final String AUTOCASHOUT_TYPE_KEY = "autoCashoutType";

    /**
     * Static bridge the posted Runnable uses to reach the private method.
     */
    public static void dispatchMessageInUiThread(AutoCashOutMessageHandler handler,
                                                 Context context,
                                                 String title,
                                                 String message,
                                                 String autoCashOutType) {
        handler.handleMessageInUiThread(context, title, message, autoCashOutType);
    }

    /**
     * Falls back to the system notification when there is no activity, it is not an
     * InAppNotificationTarget, or its tryToShowInAppNotification returns false.
     */
    private void handleMessageInUiThread(Context context,
                                         String title,
                                         String message,
                                         String autoCashoutType) {
        // The in-app notification should try display in an activity as a higher priority before the notification drawer.
        AbstractActivityWithAppMenu rootActivity = AppHelper.getInstance().getCurrentContentActivity();
        if (rootActivity instanceof InAppNotificationTarget) {
            if (((InAppNotificationTarget) rootActivity).tryToShowInAppNotification(
                    new AutoCashOutNotification(title, message, autoCashoutType))) {
                return;
            }
        }
        SystemHelper.sendAutoCashOutNotification(context, title, message, autoCashoutType);
    }

    /**
     * Both values must be non-empty for a notification to be shown.
     */
    private boolean isAutoCashoutMessage(String title, String message) {
        return !StringHelper.isEmptyString(title) && !StringHelper.isEmptyString(message);
    }

    @Override
    public void handleMessage(final Context context, Bundle extras) {
        // Only the key's presence is tested here.
        if (!extras.containsKey(AUTOCASHOUT_TYPE_KEY)) {
            return;
        }

        // Keys are case-sensitive: "title" is lower case while "Message" is capitalised.
        final String title = extras.getString("title");
        final String message = extras.getString("Message");
        final String betId = extras.getString("betId");
        final String autoCashoutType =  extras.getString(AUTOCASHOUT_TYPE_KEY);
        final String eventIds = extras.getString("eventIds");

        // Casts the application context to BetdroidApplication and posts to its Handler instead of
        // showing anything on the caller's thread.
        if (isAutoCashoutMessage(title, message)) {
            ((BetdroidApplication) context.getApplicationContext()).getHandler().post(new Runnable() {
                @Override public void run() {
                    dispatchMessageInUiThread(AutoCashOutMessageHandler.this, context, title, message, autoCashoutType);
                }
            });
        }
    }
}
