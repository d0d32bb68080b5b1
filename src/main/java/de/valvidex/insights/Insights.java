package de.valvidex.insights;

/** Usage sessions of the identification flow. */
public final class Insights {

    private static final Insights INSTANCE = new Insights();
    private final Sessions sessions = new Sessions();

    public static Insights sharedInstance() {
        return INSTANCE;
    }

    public Sessions sessions() {
        return sessions;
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
