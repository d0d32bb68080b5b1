package de.valvidex.core.processing;

/** The document tracker of a session, with the size of its target. */
public interface IDnowTrackerInterface {
    void stopTracking();

    void releaseListener();

    boolean isTracking();

    int getTargetWidth();

    int getTargetHeight();

    void addOnTrackingListener(IDnowOnTrackingListener listener);
}
