package com.facetec.sdk;

/** Stand-in for the face-scan SDK's scan processor (an outside SDK that no registry serves). */
public interface FaceTecFaceScanProcessor {
    void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult result, FaceTecFaceScanResultCallback callback);
}
