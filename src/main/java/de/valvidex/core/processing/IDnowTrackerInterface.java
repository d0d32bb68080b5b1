package de.valvidex.core.processing;

/** The document tracker of a session: the frame size it works on and the size of its target. */
public interface IDnowTrackerInterface {
    void stopTracking();

    void releaseListener();

    boolean isTracking();

    int getWidth();

    int getHeight();

    int getTargetWidth();

    int getTargetHeight();

    void addOnTrackingListener(IDnowOnTrackingListener listener);
}
