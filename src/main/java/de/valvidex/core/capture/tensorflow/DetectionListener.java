package de.valvidex.core.capture.tensorflow;

/** Hears the document detection of a frame. */
public interface DetectionListener {
}
