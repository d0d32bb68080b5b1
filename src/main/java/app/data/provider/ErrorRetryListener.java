package app.data.provider;

public interface ErrorRetryListener {
    void onRetry();
}
