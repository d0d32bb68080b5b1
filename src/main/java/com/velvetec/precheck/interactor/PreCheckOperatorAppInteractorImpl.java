package com.velvetec.precheck.interactor;

import com.velvetec.precheck.client.PreCheckResult;
import com.velvetec.precheck.client.VelveTecPreCheckClientListener;
import com.velvetec.precheck.network.object.GetUserLocationResponse;

/**
 * Maps the service's answer to a PreCheckResult for the registered listener.
 */
public class PreCheckOperatorAppInteractorImpl implements PreCheckOperatorAppInteractor {

    private VelveTecPreCheckClientListener listener;

    @Override
    public void registerListener(VelveTecPreCheckClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendError(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void sendLocationResponse(GetUserLocationResponse response) {
        if (listener == null) {
            return;
        }
        PreCheckResult result = new PreCheckResult();
        result.setTransactionID(response.txn_id);
        result.setRequestID(response.req_id);
        result.setUserCountryCode(response.user_country_code);
        result.setUserStateCode(response.user_state_code);
        result.setOperatingCountryCode(response.operating_country_code);
        result.setOperatingStateCode(response.operating_state_code);
        result.setIpSource(response.ip_source != null && response.ip_source == 1);
        result.setLatitude(response.lat);
        result.setLongitude(response.lng);
        listener.onSuccess(result);
    }
}
