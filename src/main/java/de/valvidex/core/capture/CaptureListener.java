package de.valvidex.core.capture;

/** Hears what the camera session did. */
public interface CaptureListener {
    void onCaptureFinished();

    void onCaptureError();

    void onAutoCaptureReadyForDelay();

    void onSecurityFeatureProcessStarted();
}
