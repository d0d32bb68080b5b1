package internal.shared.core.support.util;

public interface TransferCallback {
    void onTransfer();
}
