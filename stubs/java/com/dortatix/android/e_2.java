// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dortatix.android.optimobile.DeferredDeepLinkHandlerInterface;
import com.dortatix.android.main.sdk_configs.configs.RealtimeConfigs;
import com.dortatix.android.main.tools.networking.NetworkClient;
import com.dortatix.android.optimobile.DeferredDeepLinkHelper;
import com.dortatix.android.optistream.OptistreamEvent;
import com.dortatix.android.realtime.RealtimeEventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's entry point. There is no Dortatix server here: events are written to the log (and
 * held in memory until credentials are set), and deep links are resolved locally from the link's
 * own query parameters and handed to the configured {@link DeferredDeepLinkHandlerInterface}.
 * Recorded events and user ids also go to the realtime module when the SDK's preferences
 * (com.dortatix.sdk.realtime_shared_pref) hold a "realtime_url".
 */
public final class e_2 {

    private static final String TAG = "Dortatix";
    /** Events kept while no credentials are set; the oldest is dropped beyond this. */
    private static final int MAX_PENDING_EVENTS = 100;
    /** Query parameter that carries the in-app link of a deep link. */
    private static final String DEEP_LINK_PARAM = "deep_link";

    private static final e_2 INSTANCE = new e_2();

    private static volatile Application application;
    private static volatile f_2 config;

    private final Deque<String> pendingEvents = new ArrayDeque<>();
    private boolean pushEnabled;
    @Nullable
    private String userId;

    private e_2() {
    }

    /**
     * Initialises the SDK with its configuration.
     */
    public static void j(Application app, f_2 configuration) {
        application = app;
        config = configuration;
        Log.d(TAG, "initialised: region " + configuration.getRegion()
                + ", tracking " + configuration.isTrackingEnabled()
                + ", mobile " + configuration.isMobileEnabled()
                + ", push icon " + configuration.getNotificationIconId());
    }

    /**
     * The configuration, or null before {@link #j(Application, f_2)}.
     */
    public static f_2 h() {
        return config;
    }

    /**
     * The SDK instance.
     */
    public static e_2 i() {
        return INSTANCE;
    }

    /**
     * Sets the tracking and mobile-messaging credentials.
     *
     * @throws IllegalStateException before {@link #j(Application, f_2)}
     */
    public static void E(String trackingCredentials, String mobileCredentials) {
        f_2 current = config;
        if (current == null) {
            throw new IllegalStateException("Dortatix is not initialised");
        }
        current.setCredentials(trackingCredentials, mobileCredentials);
        Log.d(TAG, "credentials set");
    }

    /**
     * Handles the intent an activity was created with. A non-null saved state means the activity
     * is being re-created and its intent was already handled, so nothing happens then.
     */
    public void z(Intent intent, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            handleDeepLink(intent);
        }
    }

    /**
     * Handles a new intent delivered to a running activity.
     */
    public void y(Intent intent) {
        handleDeepLink(intent);
    }

    /**
     * Whether the user allows push notifications.
     */
    public synchronized void x(boolean enabled) {
        pushEnabled = enabled;
        Log.d(TAG, "push enabled " + enabled);
    }

    /**
     * Records a custom event with its parameters. A null or empty name is ignored.
     */
    public synchronized void u(@Nullable String eventName, @Nullable Map<String, ?> parameters) {
        f_2 current = config;
        if (current == null || !current.isTrackingEnabled()) {
            Log.d(TAG, "tracking is off, event dropped: " + eventName);
            return;
        }
        if (eventName == null || eventName.isEmpty()) {
            Log.d(TAG, "event without a name dropped");
            return;
        }
        Map<String, ?> params = parameters != null ? new LinkedHashMap<>(parameters) : Collections.emptyMap();
        String event = eventName + " " + params + (userId != null ? " user " + userId : "");
        realtime("custom_event", eventName, params);
        if (current.C() == null) {
            if (pendingEvents.size() >= MAX_PENDING_EVENTS) {
                pendingEvents.removeFirst();
            }
            pendingEvents.addLast(event);
            Log.d(TAG, "event held until credentials are set: " + event);
        } else {
            Log.d(TAG, "event: " + event);
        }
    }

    /**
     * Records that the push notification with this id was dismissed.
     */
    public void r(int notificationId) {
        u("push_dismissed", Collections.singletonMap("id", notificationId));
    }

    /**
     * Records that the push notification with this id was opened.
     */
    public void s(int notificationId) {
        u("push_opened", Collections.singletonMap("id", notificationId));
    }

    /**
     * Records the device location.
     */
    public void B(Location location) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        u("location_update", params);
    }

    /**
     * Writes out the events held while no credentials were set; to be called once they are.
     */
    public synchronized void q() {
        f_2 current = config;
        if (current == null || current.C() == null) {
            return;
        }
        while (!pendingEvents.isEmpty()) {
            Log.d(TAG, "event: " + pendingEvents.removeFirst());
        }
    }

    /**
     * Associates later events with this user; null clears it.
     */
    public synchronized void F(@Nullable String id) {
        userId = id;
        realtime("set_user_id_event", "set_user_id", Collections.singletonMap("userId", id));
        Log.d(TAG, "user id " + (id != null ? "set" : "cleared"));
    }

    /**
     * Posts one event through the realtime module when a realtime URL is set.
     */
    private static void realtime(String type, String name, Map<String, ?> params) {
        Application app = application;
        String url = app == null ? null
                : app.getSharedPreferences("com.dortatix.sdk.realtime_shared_pref", 0).getString("realtime_url", null);
        if (url != null) {
            new RealtimeEventDispatcher(new NetworkClient(), new RealtimeConfigs(url), app).dispatchEvents(
                    Collections.singletonList(new OptistreamEvent(type, name, System.currentTimeMillis(), params)));
        }
    }

    /**
     * Hands a view intent's link to the deep-link handler: LINK_MATCHED with the link's query
     * parameters as data when it carries a "deep_link" parameter, else LINK_NOT_FOUND. Needs the
     * mobile feature and a handler.
     */
    private void handleDeepLink(@Nullable Intent intent) {
        f_2 current = config;
        if (intent == null || current == null || !current.isMobileEnabled()
                || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        DeferredDeepLinkHandlerInterface handler = current.getDeepLinkHandler();
        Uri uri = intent.getData();
        if (handler == null || uri == null || !uri.isHierarchical()) {
            return;
        }
        DeferredDeepLinkHelper.DeepLink deepLink = null;
        if (uri.getQueryParameter(DEEP_LINK_PARAM) != null) {
            JSONObject data = new JSONObject();
            try {
                for (String name : uri.getQueryParameterNames()) {
                    data.put(name, uri.getQueryParameter(name));
                }
                deepLink = new DeferredDeepLinkHelper.DeepLink(data);
            } catch (JSONException e) {
                Log.e(TAG, "deep link data", e);
            }
        }
        DeferredDeepLinkHelper.DeepLinkResolution resolution = deepLink != null
                ? DeferredDeepLinkHelper.DeepLinkResolution.LINK_MATCHED
                : DeferredDeepLinkHelper.DeepLinkResolution.LINK_NOT_FOUND;
        handler.handle(application, resolution, uri.toString(), deepLink);
    }
}
