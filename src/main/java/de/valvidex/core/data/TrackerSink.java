package de.valvidex.core.data;

/** Takes the frames that the data center hands to the document tracker. */
public interface TrackerSink {
    void onFrame(CaptureFrame frame);
}
