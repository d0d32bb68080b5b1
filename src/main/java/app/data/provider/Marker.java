package app.data.provider;

/**
 * The agent call's error, e-mail requirement and retry, as the video screen handles them.
 */
public interface Marker {
    void onError(String message, String info, ApiResult result);
    void onEmailRequired(boolean show);
    void onRetryNeeded();
}
