package de.valvidex.core.processing;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.CaptureFrame;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.TrackerSink;
import de.valvidex.core.data.TrackingDataListener;

/** The tracker where the native one can't load: it takes the frames and never tracks a document. */
public class IDnowFakeTracker implements IDnowTrackerInterface, TrackerSink, TrackingDataListener {
    private final DataCenter dataCenter;

    public IDnowFakeTracker(DataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public void onFrame(CaptureFrame frame) {
    }

    @Override
    public void onTrackingData(Object data) {
    }

    @Override
    public void stopTracking() {
    }

    @Override
    public void releaseListener() {
    }

    @Override
    public boolean isTracking() {
        return false;
    }

    @Override
    public int getTargetWidth() {
        return 1;
    }

    @Override
    public int getTargetHeight() {
        return 1;
    }

    @Override
    public void setCurrentState(SessionState state) {
    }

    @Override
    public void addOnTrackingListener(IDnowOnTrackingListener listener) {
    }
}
