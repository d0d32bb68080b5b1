package com.velvetec.precheck.network.service;

/**
 * Result of a service call: the response, or an error code.
 */
public interface ServiceListener<T> {
    void onSuccess(T response);

    void onError(int errorCode);
}
