package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * App-internal broadcasts through LocalBroadcastManager.
 */
public final class Broadcast {

    /**
     * Extra that carries the values of sendBroadcast, a CharSequence array.
     */
    private static final String EXTRA_VALUES = "user_balance_value_and_currency";

    public enum Event {
        MY_BALANCE_UPDATED("com.dalmenia.betdroid_lib.MY_BALANCE_UPDATED");

        public final String mAction;

        Event(String action) {
            mAction = action;
        }
    }

    private Broadcast() {
    }

    /**
     * Sends the event with the values as a CharSequence array extra.
     */
    public static void sendBroadcast(@NonNull Context context, @NonNull Event event, @Nullable CharSequence[] values) {
        Intent intent = new Intent(event.mAction);
        intent.putExtra(EXTRA_VALUES, values);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Registers the receiver for the given events for the lifetime of the activity: it is
     * unregistered when the activity is destroyed.
     */
    public static void registerReceiverFor(@NonNull final Activity activity, @NonNull final BroadcastReceiver receiver,
                                           @NonNull Event... events) {
        IntentFilter filter = new IntentFilter();
        for (Event event : events) {
            filter.addAction(event.mAction);
        }
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        manager.registerReceiver(receiver, filter);

        final Application application = activity.getApplication();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity destroyed) {
                if (destroyed == activity) {
                    manager.unregisterReceiver(receiver);
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity a, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity a) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity a) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity a) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
            }
        });
    }
}
