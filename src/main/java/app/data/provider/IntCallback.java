package app.data.provider;

public interface IntCallback {
    void onResult(int result);
}
