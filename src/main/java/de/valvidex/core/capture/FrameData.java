package de.valvidex.core.capture;

/** Takes the frames that a preview-frame request delivers. */
public interface FrameData {
}
