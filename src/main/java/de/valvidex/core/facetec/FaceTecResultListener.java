package de.valvidex.core.facetec;

import com.facetec.sdk.FaceTecSessionResult;

/** Hears the face scan of a liveness session, to send it to the server. */
public interface FaceTecResultListener {
    void onFaceTecLivenessResult(FaceTecSessionResult result);
}
