package app.data.provider;

/**
 * Start and stop notifications with no arguments or return values.
 */
public interface LifecycleCallback {
    void onStart();
    void onStop();
}
