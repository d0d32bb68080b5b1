package de.valvidex.core.network;

/**
 * Result of one REST call: the body, an HTTP error status, or a transport failure.
 */
public interface NetworkCallback {

    void onSuccess(Object data);

    void onError(int statusCode);

    void onNetworkError();
}
