package de.valvidex.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import app.data.provider.ServiceBinder;
import de.valvidex.sdk.R;

/** Keeps the video call's camera and microphone in use while the screen is in the background. */
public class IDnowForegroundService extends Service {
    private static final String CHANNEL = "video_ident";

    @Override
    public IBinder onBind(Intent intent) {
        ServiceBinder binder = new ServiceBinder();
        binder.setService(this);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL, getString(R.string.idnow_notification_channel), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL).setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(getString(R.string.idnow_notification_channel)).setOngoing(true).build();
        startForeground(1010101012, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        return START_NOT_STICKY;
    }
}
