package de.valvidex.core.capture.tensorflow;

/** Hears the hint that the document detection has for the user (move closer, hold still...). */
public interface UiFeedbackListener {
    void onTensorFlowFeedback(String messageKey);

    /** Whether a document is in view (false after the no-detection timeout). */
    void onDetectionStatus(boolean detected);
}
