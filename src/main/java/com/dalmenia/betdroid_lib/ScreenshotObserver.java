/*
 * Watches a content URI and calls a listener on changes seen while the home screen is resumed and
 * capture is enabled in the brand config. onChange uses a flag plus a delayed reset on the main
 * thread as a debounce, so a burst of change events within the configured timer yields one
 * callback.
 */
package com.dalmenia.betdroid_lib;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ScreenshotCapture;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Logger;

import java.util.Objects;

public class ScreenshotObserver extends ContentObserver {
    public interface OnScreenshotCapturedListener {
        void onScreenshotCaptured();
    }

    private static final long MIN_TRIGGER_INTERVAL_MS = 3000;
    private final Context mContext;
    private final Handler mainHandler;
    private final ScreenshotObserver.OnScreenshotCapturedListener onScreenshotCapturedListener;
    private final long lastTriggerTime = 0;
    private final long mDebounceTimer = 2000L;
    private boolean isDebounceScheduled = false;

    public ScreenshotObserver(Context context, Handler handler,
                              ScreenshotObserver.OnScreenshotCapturedListener listener) {
        // A null handler falls back to the main looper, so change callbacks then arrive on the
        // main thread.
        super(handler == null ? new Handler(Looper.getMainLooper()) : handler);
        this.mContext = context;
        this.onScreenshotCapturedListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Falls back to a freshly built ScreenshotCapture when the general config or its capture
     * section is missing, so callers never get null.
     */
    public ScreenshotCapture getScreenshotcapture() {
        ScreenshotCapture screenshotCapture = new ScreenshotCapture();
        if (AppConfig.instance().getGeneralConfig() != null
                && AppConfig.instance().getGeneralConfig().getScreenshotcapture() != null) {
            screenshotCapture = AppConfig.instance().getGeneralConfig().getScreenshotcapture();
        }
        return screenshotCapture;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        try {
            // Debounce to prevent multiple events
            if (isDebounceScheduled)
                return;
            // only capture screenshot while the home activity is resumed
            if (HomeActivityWrapper.isOnResume) {
                if (getScreenshotcapture().isEnableScreenshot()) {
                    onScreenshotCapturedListener.onScreenshotCaptured();
                }
                // The flag is set for any event while resumed, even when capture is disabled, so
                // later events stay suppressed for the timer.
                isDebounceScheduled = true;
            }
            // The reset is posted on every event that passes the flag check, including ones seen
            // while not resumed, where it clears a flag that is already false.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDebounceScheduled = false;
                }
            }, getScreenshotcapture().getDebounceTimer());

        } catch (Exception e) {
            Logger.e("ScreenshotObserver onChange", String.valueOf(e.getLocalizedMessage()));
        }
    }

}
