/*
 * Callback with optional start and stop hooks and required success and failure handlers.
 */
package app.data.provider;

public interface LifecycleCallback {
    default void onStart() { }
    default void onStop() { }
    void onSuccess();
    void onFailure();
}
