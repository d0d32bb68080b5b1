package de.valvidex.core.data;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Data that the steps of a session share: two frame queues with their locks and four listener lists. */
public class DataCenter {
    public final Object firstLock = new Object(), secondLock = new Object();
    public final FrameQueue firstQueue = new FrameQueue(), secondQueue = new FrameQueue();
    public final List<TrackingDataListener> firstListeners = new ArrayList<>(), secondListeners = new ArrayList<>(),
            thirdListeners = new ArrayList<>(), fourthListeners = new ArrayList<>();
    public TrackerSink trackerSink;

    public static class FrameQueue {
        public final ArrayDeque<CaptureFrame> items = new ArrayDeque<>();
    }
}
