package app.data.provider;

/** The event type of a log event (EventLogBroadcaster). */
public enum LogLevel {
    ERROR("error"), INFO("info");

    public final String value;

    LogLevel(String value) { this.value = value; }
}
