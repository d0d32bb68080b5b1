/*
 * Receives FCM messages, turns their data map into a Bundle, records a notification type for
 * tracking, and hands the Bundle to every registered handler in a fixed order. When the dortatix
 * preference is on and the payload has a "k.message" object under custom → "a", the Bundle comes
 * from DortatixMessageParser and the type is "dortatix". Otherwise the data map is copied as
 * strings and the type is "CNS", or "INDIGO" if any key or value equals "iol". Each handler
 * decides for itself from the Bundle's keys whether the message concerns it.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaAppNotification;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvomex.lib_dortatix.DortatixMessageParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver which listens for FCM messages.
 */
public class AppGcmListenerService extends FirebaseMessagingService {

    /**
     * Set to "CNS" at the start of each message; cnsOrIndigo may change it to "INDIGO" while
     * copying.
     */
    private String notificationType;

    /**
     * Built once when the class loads and unmodifiable; its order is the order handlers run.
     */
    public static final List<GcmMessageHandler> MESSAGE_HANDLERS = getRegisteredMessageHandlers();

    @NonNull
    private static List<GcmMessageHandler> getRegisteredMessageHandlers() {
        List<GcmMessageHandler> list = new ArrayList<>();
        list.add(new BetResultMessageHandler());
        list.add(new LiveAlertsMessageHandler());
        list.add(new FreebetMessageHandler());
        list.add(DeepLinkHandler.getInstance());
        list.add(new BwinOtherLevelsMessageHandler());
        list.add(new AutoCashOutMessageHandler());
        return Collections.unmodifiableList(list);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger2.error(getClass().getName(), "FCM: message received: " + remoteMessage.getData());
        notificationType = "CNS";

        Map<String, String> customData = remoteMessage.getData();
        Bundle bundle = new Bundle();
        if (Prefs.isDortatixEnabled(BetdroidApplication.instance()) && customData != null) {
            try {
                String customJson = customData.get("custom");
                JSONObject custom = null;

                if (customJson != null) {
                    // Malformed "custom" JSON throws here and goes to the catch block, which falls
                    // back to the plain copy with type "CNS".
                    custom = new JSONObject(customJson);
                }
                JSONObject data = null;
                if (custom != null) {
                    // A message counts as Dortatix only when it has the path custom → "a" →
                    // "k.message".
                    data = custom.optJSONObject("a");
                }

                JSONObject dortatixMessage = null;
                if (data != null) {
                    dortatixMessage = data.optJSONObject("k.message");
                }

                if (dortatixMessage != null) {
                    notificationType = "dortatix";
                    bundle = DortatixMessageParser.getInstance().buildBundle(remoteMessage);
                } else {
                    bundle = cnsOrIndigo(remoteMessage);
                }
            } catch (JSONException e) {
                Logger.e(e);
                notificationType = "CNS";
                bundle = cnsOrIndigo(remoteMessage);
            }
        } else {
            bundle = cnsOrIndigo(remoteMessage);
        }

        // Tracking records the raw data and the chosen type before any handler runs.
        KibanaAppNotification.getInstance().setMessage(remoteMessage.getData().toString());
        KibanaAppNotification.getInstance().setType(notificationType);
        KibanaEventTracker.getInstance().logPushNotificationMessage();

        // Let's process the message coming from FCM.
        for (GcmMessageHandler handler : MESSAGE_HANDLERS) {
            // Handlers receive the application context, not the service.
            handler.handleMessage(getApplicationContext(), bundle);
        }
    }

    /**
     * Since && binds tighter than ||, each side checks its own null before comparing; e.g. an
     * entry "x" → "IOL" sets "INDIGO".
     */
    private Bundle cnsOrIndigo(RemoteMessage remoteMessage){
        Map<String, String> data = remoteMessage.getData();
        Bundle bundle = new Bundle();
        if (data != null) {

            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("iol") ||
                        entry.getValue()!=null && entry.getValue().equalsIgnoreCase("iol")) {
                    notificationType = "INDIGO";
                }
            }
        }
        return bundle;
    }
}
