package com.velvetec.precheck.client;

/**
 * The pre-check SDK's entry point: one check of the user's location against the service.
 */
public interface IVelveTecPreCheckClient {
    void check(VelveTecPreCheckClientListener listener);
}
