package com.facetec.sdk;

/** Stand-in for the face-scan SDK's vocal-guidance settings (an outside SDK that no registry serves). */
public class FaceTecVocalGuidanceCustomization {
    public VocalGuidanceMode mode = VocalGuidanceMode.MINIMAL_VOCAL_GUIDANCE;

    public enum VocalGuidanceMode { NO_VOCAL_GUIDANCE, MINIMAL_VOCAL_GUIDANCE, FULL_VOCAL_GUIDANCE }
}
