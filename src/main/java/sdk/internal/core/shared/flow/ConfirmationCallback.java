package sdk.internal.core.shared.flow;

public interface ConfirmationCallback {
    void onConfirmed();
    void onConfirmationFailed(app.data.provider.ErrorInfo errorInfo);
}
