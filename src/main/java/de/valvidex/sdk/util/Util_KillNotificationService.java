package de.valvidex.sdk.util;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Removes the video call's notifications when the app's task is removed. */
public class Util_KillNotificationService extends Service {
    public class KillNotificationBinder extends Binder {
        public final Service service = Util_KillNotificationService.this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new KillNotificationBinder();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        getSystemService(NotificationManager.class).cancelAll();
        stopSelf();
    }
}
