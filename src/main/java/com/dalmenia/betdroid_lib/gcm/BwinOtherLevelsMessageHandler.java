/*
 * Handles one kind of incoming push message: it reads title, body, deep link, campaign and media
 * fields from the message bundle. It acts only when marketing notifications are enabled in
 * preferences, the notificationType field equals "iol", and title and body are non-empty. Accepted
 * messages are posted through the application's handler. They are then shown inside the current
 * screen when that screen can display in-app notifications and accepts this one, or as a system
 * notification otherwise.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.ui.MarketingNotification;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivityWithAppMenu;
import com.dalmenia.betdroid_lib.ui.view.InAppNotificationTarget;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;

public class BwinOtherLevelsMessageHandler implements GcmMessageHandler {

    /**
     * Exact, case-sensitive value the notificationType extra must have for a message to be
     * handled.
     */
    private static final String notifType = "iol";

    /**
     * Static entry point used from the posted Runnable; it only forwards to the instance method.
     */
    public static void dispatchMessageInUiThread(final BwinOtherLevelsMessageHandler otherLevelHandler, final Context context,
                            final String title, final String body, final String deepLink, final String eventName,
                            final String campaignId,final String mediaUrl,final String fallbackMediaUrl ) {

        otherLevelHandler.handleMessageInUiThread(context, title, body, deepLink,eventName,campaignId,mediaUrl, fallbackMediaUrl);
    }

    private void handleMessageInUiThread(final Context context, final String title, final String body, final String deepLink,
                                         final String eventName, final String campaignId,final String mediaUrl,final String fallbackMediaUrl) {
        // Prefers an in-app banner; when no content activity is current, instanceof is false for
        // null and control goes straight to the system notification.
        final AbstractActivityWithAppMenu activity = AppHelper.getInstance().getCurrentContentActivity();
        if (activity instanceof InAppNotificationTarget) {
            InAppNotificationTarget notificationTarget = (InAppNotificationTarget) activity;
            MarketingNotification notification = new MarketingNotification(title, body, deepLink,eventName,campaignId);
            // A false return means the screen declined, so the system notification below is still
            // sent; a true return ends handling, so the user sees the message only once.
            if (notificationTarget.tryToShowInAppNotification(notification)) {
                return;
            }
        }
        SystemHelper.sendMarketingNotification(context, title, body, deepLink, eventName, mediaUrl, fallbackMediaUrl, campaignId);
    }


    @Override
    public void handleMessage(Context context, Bundle extras) {
        // Extras must be non-null; a missing notificationType key gives null, which never equals
        // "iol", so the message is ignored.
        final String title = extras.getString("title");
        final String body = extras.getString("body");
        final String deepLink = extras.getString("deepLink");
        final String eventName = extras.getString("notificationType");
        final String campaignId = extras.getString("campaignId");
        final String mediaUrl = extras.getString("media_url");
        final String fallbackMediaUrl = extras.getString("fallback_media_url");

        if (Prefs.isMarketingNotificationEnabled(context) && isBwinOtherLevelsMessage(eventName,title, body)) {

            final Context ctx = context;
            BetdroidApplication application = (BetdroidApplication) context.getApplicationContext();
            //run the task in the UI thread
            application.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    dispatchMessageInUiThread(BwinOtherLevelsMessageHandler.this, ctx, title, body, deepLink, null, campaignId, mediaUrl, fallbackMediaUrl);
                }

            });
        }
    }

    private boolean isBwinOtherLevelsMessage(String eventName,String title, String body) {

        return !StringHelper.isEmptyString(eventName) &&
                TextUtils.equals(eventName, notifType) &&
                !StringHelper.isEmptyString(title) &&
                !StringHelper.isEmptyString(body);
    }
}
