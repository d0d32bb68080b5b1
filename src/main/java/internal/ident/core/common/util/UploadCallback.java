package internal.ident.core.common.util;

public interface UploadCallback {
    void onUploadFinished(boolean success);
}
