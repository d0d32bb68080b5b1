package app.data.provider;

/**
 * Reports a session outcome; onFailure carries an error code and message as strings.
 */
public interface SessionCallback {
    void onSuccess();
    void onFailure(String errorCode, String errorMessage);
}
