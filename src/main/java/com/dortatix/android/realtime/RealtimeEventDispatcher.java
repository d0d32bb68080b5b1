/*
 * Sends batches of stream events to a realtime endpoint as one JSON array. When a send fails, the
 * set-user-id and set-email events are kept in shared preferences so they can ride along with a
 * later batch. dispatchEvents puts a stored event ahead of the new events only when the new batch
 * has no event of that type, and sendEvents posts the combined list. The network callbacks then
 * either save the identity events from the failed list or remove the stored ones whose type the
 * successful list carried. At most one event per type is kept, so a newer failure overwrites an
 * older one.
 */
package com.dortatix.android.realtime;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dortatix.android.main.sdk_configs.configs.RealtimeConfigs;
import com.dortatix.android.main.tools.networking.NetworkClient;
import com.dortatix.android.main.tools.opti_logger.OptiLogger;
import com.dortatix.android.optistream.OptistreamEvent;

import java.util.ArrayList;
import java.util.List;

public final class RealtimeEventDispatcher {

    @NonNull
    public final NetworkClient networkClient;
    @NonNull
    public final SharedPreferences preferences;
    @NonNull
    public final RealtimeConfigs configs;
    public final Gson gson;

    public RealtimeEventDispatcher(@NonNull NetworkClient networkClient, @NonNull RealtimeConfigs configs, @NonNull Context context) {
        this.networkClient = networkClient;
        // Every instance uses the same private preferences file, so stored failed events outlive
        // this object and survive app restarts.
        preferences = context.getSharedPreferences("com.dortatix.sdk.realtime_shared_pref", Context.MODE_PRIVATE);
        this.configs = configs;
        gson = new Gson();
    }

    public void dispatchEvents(List<OptistreamEvent> optistreamEvents) {
        // These flags record whether the new batch already has each identity type; if it does, the
        // stored event of that type is left out because the batch's own event supersedes it.
        boolean isSetUserEvent = false;
        boolean isSetEmailEvent = false;

        for (OptistreamEvent event : optistreamEvents) {
            if (event.getType().equals("set_user_id_event")) {
                isSetUserEvent = true;
            } else if (event.getType().equals("set_email_event")) {
                isSetEmailEvent = true;
            }
        }

        // Stored events go first: a stored set_user_id_event plus a batch [A, B] is sent as
        // [stored, A, B].
        List<OptistreamEvent> eventsWithFailedEvents = new ArrayList<>();
        if (!isSetUserEvent) {
            String failedSetUserJson = preferences.getString("failed_set_user_event_key", null);
            if (failedSetUserJson != null) {
                OptistreamEvent failedSetUserEvent = gson.fromJson(failedSetUserJson, OptistreamEvent.class);
                eventsWithFailedEvents.add(failedSetUserEvent);
            }
        }
        if (!isSetEmailEvent) {
            String failedSetEmailJson = preferences.getString("failed_set_email_event_key", null);
            if (failedSetEmailJson != null) {
                OptistreamEvent failedSetEmailEvent = gson.fromJson(failedSetEmailJson, OptistreamEvent.class);
                eventsWithFailedEvents.add(failedSetEmailEvent);
            }
        }
        eventsWithFailedEvents.addAll(optistreamEvents);
        sendEvents(eventsWithFailedEvents);
    }

    public final void sendEvents(List<OptistreamEvent> optistreamEvents) {
        // The success and error handlers get the same list that was serialized, so they act on
        // exactly the events of this request.
        networkClient.post(configs.getRealtimeUrl(), new Gson().toJson(optistreamEvents))
                .onSuccess(response -> clearSentFailedEvents(optistreamEvents))
                .onError(exp -> onSendFailure(optistreamEvents, exp))
                .withTag("%s", "reportEvent")
                .send();
    }

    public final void onSendFailure(List<OptistreamEvent> eventList, Exception exception) {
        saveFailedEvents(exception, eventList);
    }

    public final void saveFailedEvents(Exception ex, List<OptistreamEvent> events) {
        OptiLogger.log("Events dispatching to RT failed - %s", ex.getMessage());
        // If a failed list holds several events of one type, each write replaces the key, leaving
        // the last of them stored.
        for (OptistreamEvent event : events) {
            if (event.getType().equals("set_user_id_event")) {
                preferences.edit().putString("failed_set_user_event_key", gson.toJson(event)).apply();
            }
            if (event.getType().equals("set_email_event")) {
                preferences.edit().putString("failed_set_email_event_key", gson.toJson(event)).apply();
            }
        }
    }

    /**
     * Removes both stored events whatever the response holds, unlike clearSentFailedEvents, which
     * removes only the types that were sent.
     */
    public final void clearFailedEvents(String response) {
        preferences.edit()
                .remove("failed_set_user_event_key")
                .remove("failed_set_email_event_key")
                .apply();
    }

    /**
     * Clears a stored event only when the successful batch carried an event of the same type.
     */
    private void clearSentFailedEvents(List<OptistreamEvent> sentEvents) {
        // One editor collects all removals and applies them once after the loop.
        SharedPreferences.Editor editor = preferences.edit();
        for (OptistreamEvent event : sentEvents) {
            if (event.getType().equals("set_user_id_event")) {
                editor.remove("failed_set_user_event_key");
            } else if (event.getType().equals("set_email_event")) {
                editor.remove("failed_set_email_event_key");
            }
        }
        editor.apply();
    }
}
