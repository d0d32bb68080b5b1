package com.dalmenia.betdroid_lib.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delete intent of the app's system notifications (see SystemHelper.makeNotification): when the
 * user dismisses a notification, its id (extra "notificationId") is reported to the trackers as
 * a dismiss event. Must be declared as a receiver in the manifest.
 */
public class DortaTixPushDismissReceiver extends BroadcastReceiver {

    public static final String EXTRA_NOTIFICATION_ID = "notificationId";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            return;
        }
        TrackerHandler.getInstance().sendNotificationDismissEvent(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
    }
}
