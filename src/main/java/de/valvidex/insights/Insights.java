package de.valvidex.insights;

/** Usage sessions of the identification flow. */
public final class Insights {

    private static final Insights INSTANCE = new Insights();
    private final Sessions sessions = new Sessions();
    private final Events events = new Events();

    public static Insights sharedInstance() {
        return INSTANCE;
    }

    /** The device's configuration changed (rotation, say): the running session notes it. */
    public void onConfigurationChanged(android.content.res.Configuration configuration) {
        if (!sessions.active) throw new IllegalStateException("no session");
    }

    public Sessions sessions() {
        return sessions;
    }

    public Events events() {
        return events;
    }

    /** Named events with their values, within the running session. */
    public final class Events {
        public void recordEvent(String key, java.util.Map<String, Object> segmentation) {
            if (!sessions.active) throw new IllegalStateException("no session");
        }
    }

    public static final class Sessions {
        private boolean active;

        public void endSession() {
            if (!active) throw new IllegalStateException("no session");
            active = false;
        }

        public void updateSession() {
            if (!active) throw new IllegalStateException("no session");
        }
    }
}
