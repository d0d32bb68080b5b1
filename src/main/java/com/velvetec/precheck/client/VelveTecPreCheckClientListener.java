package com.velvetec.precheck.client;

/**
 * Result of one check: the user's location as the service sees it, or an error code (6xx, or the
 * service's own code).
 */
public interface VelveTecPreCheckClientListener {
    void onSuccess(PreCheckResult result);

    void onError(int errorCode);
}
