package com.velvetec.precheck.interactor;

import com.velvetec.precheck.client.VelveTecPreCheckClientListener;
import com.velvetec.precheck.network.object.GetUserLocationResponse;

/**
 * Hands the results of a check to the app's listener.
 */
public interface PreCheckOperatorAppInteractor {
    void registerListener(VelveTecPreCheckClientListener listener);

    void sendError(int errorCode);

    void sendLocationResponse(GetUserLocationResponse response);
}
