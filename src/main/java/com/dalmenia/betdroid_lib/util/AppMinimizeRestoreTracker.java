package com.dalmenia.betdroid_lib.util;

/**
 * Tracker for the app being minimized and restored. BetdroidApplication only declares and hands
 * out a reference (getMinimizeTracker); minimize and restore are followed by AppLifecycleObserver.
 */
public class AppMinimizeRestoreTracker {
}
