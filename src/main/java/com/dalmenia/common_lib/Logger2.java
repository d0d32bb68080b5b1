/*
 * Thin wrapper over Android's Log that gates every call on isLoggingEnabled. Tag-based methods log
 * under the fixed tag Logger, with the LogTag name prefixed to the message. The others use the
 * caller's tag and prefix the text with "message:". The WithException and WithThrowable variants
 * append only the exception's message, not its stack, while logStackTrace builds the full trace
 * itself.
 */
package com.dalmenia.common_lib;

import android.util.Log;

import androidx.annotation.NonNull;

public class Logger2 {

	/**
	 * Categories for the tag-based methods; only the constant's name reaches the log.
	 */
	public enum LogTag {

		Navigation, Web, Initialization, Request, Exception, View, DeepLink,
		Autologin, LivePage, Update, AntiBlocking, TennisAnimation, BCA, SignalR,
		Timer, Tracker, DynaconAttributes, IPAddress, vpn_check, other
	}

	/**
	 * Public and static, so any code can switch logging on for the whole process; setForceEnabled
	 * does the same.
	 */
	public static boolean forceEnabled;

    public static void debugTag(final LogTag tag, final String message) {
        if (Logger2.isLoggingEnabled()) {
            Log.d("Logger", tag.name() + " " + message);
        }
    }

	public static void debug(final String TAG, final String message) {
        if (isLoggingEnabled()) {
			Log.d(TAG, "message: " + message);
		}
	}

	public static void debugWithException(final String TAG, final String message,
			final Exception ex) {
        if (isLoggingEnabled()) {
			// Once logging is on, ex must be non-null, otherwise getMessage throws a
			// NullPointerException.
			Log.d(TAG, "message: " + message + " " + ex.getMessage());
		}
	}

	public static void errorTag(final LogTag tag, final String message) {
        if (Logger2.isLoggingEnabled()) {
            Log.e("Logger", tag.name() + " " + message);
		}
	}
	
	public static void error(final String TAG, final String message) {
        if (isLoggingEnabled()) {
			Log.e(TAG, "message: " + message);
		}
	}

	public static void errorWithException(final String TAG, final String message,
			final Exception ex) {
        if (isLoggingEnabled()) {
			Log.e(TAG, "message: " + message + " " + ex.getMessage());
		}
	}

	public static void errorWithThrowable(final String TAG, final String message,
			@NonNull final Throwable throwable) {
        if (isLoggingEnabled()) {
            Log.e(TAG, "message: " + message + " " + throwable.getMessage());
		}
	}

	public static void logStackTrace(Throwable exception) {
        if (isLoggingEnabled()) {
            // Renders each stack frame on its own line. It then logs the exception class, message
            // and frames through errorTag, so they appear under the Exception category.
            StackTraceElement[] erros = exception.getStackTrace();
			StringBuilder sb = new StringBuilder();
            for (StackTraceElement err : erros) {
				sb.append(err.toString()).append("\n");
			}
			Logger2.errorTag(LogTag.Exception, exception.getClass().getSimpleName() + " " + exception.getMessage() + "\n" + sb.toString());
		}
	}

	public static void infoTag(final LogTag tag, final String message) {
        if (isLoggingEnabled()) {
            Log.i("Logger", tag.name() + " " + message);
        }
	}

    public static void info(final String TAG, final String message) {

        if (Logger2.isLoggingEnabled()) {
            Log.i(TAG, "message: " + message);
		}
	}

	public static void infoWithException(final String TAG, final String message,
			@NonNull final Exception ex) {

        if (Logger2.isLoggingEnabled()) {
            Log.i(TAG, "message: " + message + " " + ex.getMessage());
		}
	}

    public static boolean isLoggingEnabled() {
        // Each string check compares the fixed text prod with a full enum constant name such as
        // prodTest. With these constants the result therefore equals forceEnabled alone, and every
        // method here stays silent until setForceEnabled(true) is called.
        return forceEnabled || "prod".equalsIgnoreCase(Environment2.prodTest.name())
                || "prod".equalsIgnoreCase(Environment2.prodMarketTest.name());
    }

    public static void setForceEnabled(boolean forceEnabled) {
		Logger2.forceEnabled = forceEnabled;
	}

	public static void verbose(final String TAG, final String message) {
        if (isLoggingEnabled()) {
			Log.v(TAG, "message: " + message);
		}
	}

	public static void warning(final String TAG, final String message) {
        if (isLoggingEnabled()) {
			Log.w(TAG, "message: " + message);
		}
	}

	public static void warningWithException(final String TAG, final String message,
			final Exception ex) {
        if (isLoggingEnabled()) {
			Log.w(TAG, "message: " + message + " " + ex.getMessage());
		}
	}
}
