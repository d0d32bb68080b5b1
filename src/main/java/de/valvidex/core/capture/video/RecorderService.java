package de.valvidex.core.capture.video;

import android.app.Service;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;

/**
 * Records the liveness step: holds the screen capture that the user allowed (the activity result
 * that it is started with) until it is stopped.
 */
public class RecorderService extends Service {
    private MediaProjection projection;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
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
