/*
 * Turns live-alert push messages into notifications. handleMessage reads the sport, type, event
 * ID, league, message, title and URL from the Bundle. It drops messages missing required values,
 * and all messages while live alerts are disabled in preferences. It then posts to the application
 * Handler, where the current activity may show an in-app alert; otherwise a system notification is
 * sent.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.UTAppState;
import com.dalmenia.betdroid_lib.live_alerts.LiveAlertInAppNotification;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivityWithAppMenu;
import com.dalmenia.betdroid_lib.ui.view.InAppNotificationTarget;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.Utility;

class LiveAlertsMessageHandler implements GcmMessageHandler {

    /**
     * Starting value in selectEventId, kept when none of the event-ID keys is present.
     */
    private final static int EVENT_ID_UNDEFINED = -1;

    private final static int EVENT_GOING_TO_START = 1;
    private final static int EVENT_GOING_TO_START_WITH_VIDEO = 2;

    /**
     * Every ID and the type must be positive, and league and message must be non-empty.
     */
    private boolean isLiveAlertMessage(long sportId, long eventId, long type, String leagueName, String message) {
        return sportId > 0 &&
                eventId > 0 &&
                type > 0 &&
                !StringHelper.isEmptyString(leagueName) &&
                !StringHelper.isEmptyString(message);
    }

    /**
     * For types 1 and 2, "me" is tried first; then "le" and then "e" are tried, each only while
     * the ID still equals -1. For example, a bundle with me=100 and le=200 gives 100 for type 1
     * but 200 for type 3.
     */
    private long selectEventId(Bundle bundle, long liveAlertType) {
        long eventId = EVENT_ID_UNDEFINED;

        if (liveAlertType == EVENT_GOING_TO_START || liveAlertType == EVENT_GOING_TO_START_WITH_VIDEO) {
            if (bundle.containsKey("me")) {
                eventId = StringHelper.safeConvertToLong(bundle.getString("me"));
            }
        }

        // fall back to the other event id keys when none was found yet
        if (eventId == EVENT_ID_UNDEFINED && bundle.containsKey("le")) {
            eventId = StringHelper.safeConvertToLong(bundle.getString("le"));
        }

        if (eventId == EVENT_ID_UNDEFINED && bundle.containsKey("e")) {
            eventId = StringHelper.safeConvertToLong(bundle.getString("e"));
        }

        return eventId;
    }

    public LiveAlertsMessageHandler() {
    }

    /**
     * When the activity accepts the in-app alert, the common animation listener's endAnimation
     * runs. The system fallback uses the message title, or the localized live_alerts string when
     * the title is empty.
     */
    private void handleMessageInUiThread(Context context, int sportId, long liveAlertEventId, long liveAlertType, String leagueName,
                                         String message, Uri soundUri, String url, String jsonPayload, String title) {
        AbstractActivityWithAppMenu activity = AppHelper.getInstance().getCurrentContentActivity();
        if (activity instanceof InAppNotificationTarget) {
            InAppNotificationTarget notificationTarget = (InAppNotificationTarget) activity;
                if (notificationTarget.tryToShowInAppNotification(new LiveAlertInAppNotification(title, sportId,
                        liveAlertEventId, liveAlertType, leagueName, message, soundUri, url, jsonPayload))) {
                    UTAppState.getCommonAnimationListener().endAnimation();
                    return;
                }
        }
        // show system notification if could not load in-app notification
        SystemHelper.sendLiveAlertNotification(context,
                !TextUtils.isEmpty(title) ? title : LocaleHelper.getString(context, R.string.live_alerts),
                message, sportId, liveAlertEventId, soundUri, url, jsonPayload);
    }

    public static void dispatchLiveAlertToUi(LiveAlertsMessageHandler messageHandler,
                                             Context context,
                                             int sportId,
                                             long eventId,
                                             long type,
                                             String leagueName,
                                             String message,
                                             Uri soundUri,
                                             String url,
                                             String jsonPayload,
                                             String title) {
        messageHandler.handleMessageInUiThread(context, sportId, eventId, type, leagueName, message, soundUri, url, jsonPayload, title);
    }

    @Override
    public void handleMessage(Context context, Bundle bundle) {
        // String values are converted with safeConvertToLong; the sport ID is narrowed to int only
        // when dispatched.
        final long sportId = StringHelper.safeConvertToLong(bundle.getString("s"));
        final long liveAlertType = StringHelper.safeConvertToLong(bundle.getString("t"));
        final long liveAlertEventId = selectEventId(bundle, liveAlertType);
        final String leagueName = bundle.getString("l");
        final String message = bundle.getString("Message");
        final String title = bundle.getString("title");
        final String url = bundle.getString("url");
        // The ringtone URI is resolved before validation, so it is fetched even for messages that
        // are then dropped.
        final Uri soundUri = SystemHelper.getDefaultNotificationRingtoneUri();

        if (!isLiveAlertMessage(sportId, liveAlertEventId, liveAlertType, leagueName, message)) {
            return;
        }

        // The preference is checked after the content checks, so a disabled setting drops even
        // well-formed alerts.
        if (!Prefs.isLiveAlertEnabled()) {
            return;
        }

        // The full Bundle is serialized once and handed on as jsonPayload to whichever
        // notification is shown.
        final String jsonPayload = Utility.convertBundleToJson(bundle);
        final Context applicationContext = context.getApplicationContext();
        ((BetdroidApplication) applicationContext).getHandler().post(new Runnable() {
            @Override
            public void run() {
                // This runs on the Handler's thread and passes the original context, not
                // applicationContext, to the UI step.
                LiveAlertsMessageHandler.dispatchLiveAlertToUi(LiveAlertsMessageHandler.this, context,
                        (int) sportId,
                        liveAlertEventId,
                        liveAlertType,
                        leagueName,
                        message,
                        soundUri,
                        url,
                        jsonPayload, title);
            }
        });

    }
}
