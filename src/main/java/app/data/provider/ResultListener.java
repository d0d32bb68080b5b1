/*
 * Receives outcome callbacks. The result, dismiss and cancel methods default to doing nothing, so
 * implementers must supply only the three signing callbacks.
 */
package app.data.provider;

public interface ResultListener {
    default void onResult(ApiResult apiResult, String reason, String chosenLanguage, int errorCode) { }

    default void onDismiss() { }

    default void onCancel() { }
    void onSigningSucceeded();
    void onSigningStarted();
    void onSigningFailed(ApiResult result, String reason, String info, int status);
}
