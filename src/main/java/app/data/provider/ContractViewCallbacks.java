package app.data.provider;

/**
 * The view side of contract signing: enabling, loading state, result display, cancel and retry.
 */
public interface ContractViewCallbacks {
    void setEnabled(boolean enabled);

    void showResult(ContractSigner.Result result);

    void showLoading();

    void hideLoading();

    void onCancel();

    void onRetry();
}
