package de.valvidex.core.processing;

import java.util.ArrayList;
import java.util.List;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.CaptureFrame;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.TrackerSink;
import de.valvidex.core.data.TrackingDataListener;
import de.valvidex.core.util.Homography;

/**
 * The native document tracker (libidnow_tracking). Without the library its constructor throws
 * UnsatisfiedLinkError, and the session takes IDnowFakeTracker.
 */
public class IDnowTracker implements IDnowTrackerInterface, TrackerSink, TrackingDataListener {
    private final DataCenter dataCenter;
    private final List<IDnowOnTrackingListener> listeners = new ArrayList<>();
    private final long handle;
    private boolean tracking;
    private SessionState state = SessionState.NONE;

    public IDnowTracker(DataCenter dataCenter) {
        this.dataCenter = dataCenter;
        handle = nativeCreate();
    }

    private native long nativeCreate();

    private native float[] nativeTrack(long handle, byte[] frame, int width, int height);

    private native int nativeSize(long handle, int which);

    @Override
    public void onFrame(CaptureFrame frame) {
        float[] h = nativeTrack(handle, frame.data, frame.width, frame.height);
        tracking = h != null;
        IDnowOnTrackingListener.Result result = new IDnowOnTrackingListener.Result(h != null,
                h == null ? null : new Homography(h[0], h[1], h[2], h[3], h[4], h[5], h[6], h[7], h[8]));
        for (IDnowOnTrackingListener l : new ArrayList<>(listeners)) l.onTracking(frame, result);
    }

    @Override
    public void onTrackingData(Object data) {
        if (data instanceof CaptureFrame) onFrame((CaptureFrame) data);
    }

    @Override
    public void stopTracking() {
        tracking = false;
    }

    @Override
    public void releaseListener() {
        listeners.clear();
    }

    @Override
    public boolean isTracking() {
        return tracking;
    }

    @Override
    public int getTargetWidth() {
        return nativeSize(handle, 2);
    }

    @Override
    public int getTargetHeight() {
        return nativeSize(handle, 3);
    }

    @Override
    public void setCurrentState(SessionState state) {
        this.state = state;
    }

    @Override
    public void addOnTrackingListener(IDnowOnTrackingListener listener) {
        listeners.add(listener);
    }
}
