package com.dalmenia.betdroid_lib.util;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Thin wrapper over android.util.Log. Type-tagged messages are written under the Type name, so
 * all messages of one area can be filtered by that tag. A null message is written as "null".
 */
public final class Logger {

    /**
     * Log areas. The names are used as log tags as they are, spelling included.
     */
    public enum Type {
        AntiBlocking, Applanguage, Autologin, Batch_request, Crashlytics, DynaconInit, Event,
        Exception, HomeActivityWrapper, Initialization, Kibaba, Location, Login, Navigation,
        Nevada, Notification, Performancre, Permission, Request, Sitecore, Timer, TouchId,
        Tracker, View, Web, appsflyer, configListener, isMyServiceRunning, other, showm,
        singleApp, state_switch, vanillaApp
    }

    private Logger() {
    }

    public static void e(@NonNull Type type, String message) {
        Log.e(type.name(), String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(String.valueOf(tag), String.valueOf(message));
    }

    /**
     * Writes the throwable with its stack trace under the Exception tag.
     */
    public static void e(Throwable throwable) {
        Log.e(Type.Exception.name(), String.valueOf(throwable != null ? throwable.getMessage() : null), throwable);
    }

    public static void i(@NonNull Type type, String message) {
        Log.i(type.name(), String.valueOf(message));
    }
}
