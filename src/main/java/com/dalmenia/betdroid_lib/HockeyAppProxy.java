package com.dalmenia.betdroid_lib;

import android.app.Activity;

import com.dalmenia.common_lib.Logger2;

/**
 * Entry point for the HockeyApp crash and update managers. The HockeyApp SDK is not part of this
 * build, so there is nothing to register with: each call only notes once that it was skipped.
 * Crashes are reported through Firebase Crashlytics instead.
 */
public final class HockeyAppProxy {

    private static final String TAG = "HockeyAppProxy";
    private static boolean sUpdateManagerSkipped;
    private static boolean sCrashManagerSkipped;

    private HockeyAppProxy() {
    }

    /** Would check for a newer beta build; the SDK is absent, so no update manager runs. */
    public static synchronized void registerUpdateManager(Activity activity) {
        if (!sUpdateManagerSkipped) {
            sUpdateManagerSkipped = true;
            Logger2.info(TAG, "HockeyApp SDK not bundled, update manager not registered");
        }
    }

    /** Would register the crash manager; the SDK is absent, so none is registered. */
    public static synchronized void registerCrashManagerIfRequired(Activity activity) {
        if (!sCrashManagerSkipped) {
            sCrashManagerSkipped = true;
            Logger2.info(TAG, "HockeyApp SDK not bundled, crash manager not registered");
        }
    }
}
