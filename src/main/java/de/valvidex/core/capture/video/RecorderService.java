package de.valvidex.core.capture.video;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import de.valvidex.sdk.R;

/**
 * Records the liveness step: holds the screen capture that the user allowed (the activity result
 * that it is started with) until it is stopped. It runs in the foreground, as a screen capture needs.
 */
public class RecorderService extends Service {
    private static final String CHANNEL = "video_ident";
    private MediaProjection projection;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL,
                NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.idnow_notification_channel)).build());
        ServiceCompat.startForeground(this, 1010101013, new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(getString(R.string.idnow_notification_channel)).setOngoing(true).build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        if (intent != null && intent.hasExtra("resultIntent")) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(intent.getIntExtra("resultCode", 0), intent.getParcelableExtra("resultIntent"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (projection != null) projection.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
