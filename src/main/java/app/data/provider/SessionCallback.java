/*
 * Session listener where credentials and completion must be handled; success and failure default
 * to no-ops.
 */
package app.data.provider;

public interface SessionCallback {
    default void onSuccess() { }
    default void onFailure(String errorCode, String errorMessage) { }
    void onCredentialsReceived(String token, String sessionId);
    void onCompleted();
}
