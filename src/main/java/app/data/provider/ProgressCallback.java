/*
 * Listener for progress values, messages paired with error details, and completion.
 */
package app.data.provider;

public interface ProgressCallback {
    void onProgress(int progress);
    void onMessage(CharSequence message, ErrorInfo errorInfo);
    void onComplete();
}
