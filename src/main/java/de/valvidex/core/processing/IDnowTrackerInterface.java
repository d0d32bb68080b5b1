package de.valvidex.core.processing;

import de.valvidex.ai.websocket.SessionState;

/** The document tracker of a session, with the size of its target. */
public interface IDnowTrackerInterface {
    void stopTracking();

    void releaseListener();

    boolean isTracking();

    int getTargetWidth();

    int getTargetHeight();

    void addOnTrackingListener(IDnowOnTrackingListener listener);

    /** The state whose frames the tracker follows (NONE: none). */
    void setCurrentState(SessionState state);
}
