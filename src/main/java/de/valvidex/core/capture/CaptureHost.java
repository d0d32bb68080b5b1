package de.valvidex.core.capture;

/** Takes the frames that the document analysis selects. */
public interface CaptureHost {
}
