package app.data.provider;

import de.valvidex.sdk.IDnowSDK;

/** Screen and click events of the flow, as log events when logging is on. */
public class EventTracker {
    public static void trackEvent(String name, String event, String screen, String category, String value) {
        if (IDnowSDK.isLoggingEnabled()) {
            EventLogBroadcaster.sendLogEvent(IDnowSDK.getInstance().getAppContext(), event + ": " + name, LogLevel.INFO.value);
        }
    }
}
