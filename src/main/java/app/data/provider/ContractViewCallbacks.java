/*
 * Contract view callbacks: the first six have empty defaults, so implementers override only those
 * they need; the last six must be implemented.
 */
package app.data.provider;

public interface ContractViewCallbacks {
    default void setEnabled(boolean enabled) { }

    default void showResult(ContractSigner.Result result) { }

    default void showLoading() { }

    default void hideLoading() { }

    default void onCancel() { }

    default void onRetry() { }
    void onImageCaptured();
    void onUploadSucceeded(CaptureTypes.Step step);
    void onError(boolean result);
    void onShowBottomSheet();
    void onShowAgentPanel();
    void onStopCamera();
}
