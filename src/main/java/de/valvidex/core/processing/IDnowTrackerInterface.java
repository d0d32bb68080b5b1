package de.valvidex.core.processing;

/** The document tracker of a session. */
public interface IDnowTrackerInterface {
    void stopTracking();

    void releaseListener();
}
