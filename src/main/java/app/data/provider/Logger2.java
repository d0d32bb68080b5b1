package app.data.provider;

import de.valvidex.sdk.IDnowSDK;

/**
 * Logging entry points. Messages passed here are not written anywhere;
 * only the SDK's logging flag is read.
 */
public class Logger2 {

    /**
     * Takes a debug message; nothing is written.
     * @param tag the tag
     * @param msg the message
     */
    public static void logDebug(String tag , String msg) {

        IDnowSDK.isLoggingEnabled();
    }

    /**
     * Like logDebug, tag, msg and tr are all ignored.
     */
    public static void logError(String tag, String msg, Throwable tr) {

        IDnowSDK.isLoggingEnabled();
    }

    public static void logInfo(String tag , String msg) {

        IDnowSDK.isLoggingEnabled();
    }
}
