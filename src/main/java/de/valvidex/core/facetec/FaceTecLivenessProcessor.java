package de.valvidex.core.facetec;

import android.app.Activity;

import com.facetec.sdk.FaceTecFaceScanProcessor;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;

/**
 * Runs a liveness session (result code 1002 to the activity). The scan goes to the result listener;
 * the server's answer later proceeds through scanResultCallback, and scanProceeded keeps it.
 */
public class FaceTecLivenessProcessor implements FaceTecFaceScanProcessor {
    public FaceTecResultListener resultListener;
    public FaceTecFaceScanResultCallback scanResultCallback;
    public boolean scanProceeded;

    public FaceTecLivenessProcessor(Activity activity) {
        FaceTecSessionActivity.createAndLaunchSession(activity, this);
    }

    @Override
    public void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult result, FaceTecFaceScanResultCallback callback) {
        scanResultCallback = callback;
        if (resultListener != null) resultListener.onFaceTecLivenessResult(result);
    }
}
