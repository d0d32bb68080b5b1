package com.velvetec.precheck.util;

import android.os.Build;

/** Makes it easy to perform application-specific build version checks
 * for the Android environment */
@SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
public class HWUtils {

    // Build version checks
    public static boolean hasKitKat() {
        // Each has... check is true on that API level and every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasLollipopMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    // is... checks match one exact API level only, unlike the has... checks.
    public static boolean isJellyBean() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isMarshmallow() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.M);
    }

    // Guards SystemClock.elapsedRealtimeNanos, which exists only from API 17.
    public static boolean hasJellyBeanMR1() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean hasJellyBeanMR2() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
    }
}
