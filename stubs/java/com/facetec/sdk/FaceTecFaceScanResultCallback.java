package com.facetec.sdk;

/** Stand-in for the face-scan SDK's scan result callback (an outside SDK that no registry serves). */
public interface FaceTecFaceScanResultCallback {
    boolean proceedToNextStep(String scanResultBlob);

    void cancel();
}
