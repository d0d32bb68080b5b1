package de.valvidex.core.capture;

/** Takes a frame of the preview at the given size and hands it to the callback. */
public interface PreviewFrameRequester {
    void requestNewPreviewFrame(FrameData callback, int width, int height);
}
