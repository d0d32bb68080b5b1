package app.data.provider;

public interface CompletionCallback {
    void onComplete();
}
