/*
 * Receives an API result together with an envelope identification string in one callback.
 */
package app.data.provider;

public interface ResultCallback {
    void onResult(ApiResult apiResult,String envelopeIdentification);
}
