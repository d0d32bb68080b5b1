/*
 * Sends a log message and an event type as an in-app local broadcast with action
 * "action_log_event", for receivers registered with LocalBroadcastManager.
 */
package app.data.provider;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class EventLogBroadcaster {
    public static void sendLogEvent(Context context, String log, String eventType) {
        Intent intent = new Intent("action_log_event");
        intent.putExtra("extra_log_message_key", log);
        intent.putExtra("extra_event_type_key", eventType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
