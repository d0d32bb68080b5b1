package com.velvetec.precheck.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.velvetec.precheck.exception.DependenciesNotFoundException;
import com.google.android.gms.location.LocationServices;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Class contains all static utilities helpers, utilities or misc
 *
 */
@SuppressWarnings({"WeakerAccess", "NullAway"})
public class Utilities {

    public static void checkLocationServicesDependency(Context context) throws DependenciesNotFoundException {
        try {
            // Addition Google dependency check
            context.getClassLoader().loadClass(LocationServices.API.getClass().getName());
        } catch (Error | Exception e) {
            throw new DependenciesNotFoundException("Google Location Services not found. Make sure the play-services-location dependency is added to app build.gradle", e);
        }

    }

    // Not version-guarded; callers must be on API 17 or later.
    public static long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // Both branches measure time since boot, so results are comparable across the two paths.
    public static long getElapsedMilliseconds() {
        if (HWUtils.hasJellyBeanMR1()) {
            return TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos());
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    public static String getElapsedMillisecondsString() {
        return String.valueOf(getElapsedMilliseconds());
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getClientSocketTLSProtocol() {
        String type;
        // TLS 1.3 is enabled by default from Android 10, so older versions fall back to TLS 1.2.
        if (HWUtils.hasAndroidQ ()) {
            type = "TLSv1.3";
        } else {
            type = "TLSv1.2";
        }
        return type;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceUuid() {
        // Returns null when no context is held.
        Context context = WeakContext.getContext();
        String uuid = null;
        if (context != null) {
            uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return uuid;
    }
}
