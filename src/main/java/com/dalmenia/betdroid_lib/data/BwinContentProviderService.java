package com.dalmenia.betdroid_lib.data;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

/**
 * Foreground service that keeps the app alive while another app reads its data through
 * {@link BwinProvider} (the data migration to a new app). While it runs, a low-importance
 * notification is shown. An intent with the action {@link #ACTION_STOP} ends it.
 * <p>
 * It is started with startForegroundService, so every start, the stop request included, first
 * puts the service in the foreground as the system requires.
 */
public class BwinContentProviderService extends Service {

    /** Intent action that stops the service and removes its notification. */
    public static final String ACTION_STOP = "STOP";

    private static final String CHANNEL_ID = "bwin_content_provider";
    private static final int NOTIFICATION_ID = 4711;

    /** Used by the system to create the service. */
    public BwinContentProviderService() {
    }

    /**
     * Prepares the given context for the service: registers its notification channel, so the
     * service can go to the foreground as soon as it starts.
     */
    public BwinContentProviderService(@NonNull Context context) {
        createNotificationChannel(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel(this);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        ServiceCompat.startForeground(this, NOTIFICATION_ID, buildNotification(this),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void createNotificationChannel(@NonNull Context context) {
        NotificationChannelCompat channel = new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(appName(context))
                .setShowBadge(false)
                .build();
        NotificationManagerCompat.from(context).createNotificationChannel(channel);
    }

    @NonNull
    private static Notification buildNotification(@NonNull Context context) {
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_upload)
                .setContentTitle(appName(context))
                .setContentText("Transferring your data")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build();
    }

    @NonNull
    private static CharSequence appName(@NonNull Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
}
