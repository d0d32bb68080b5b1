/*
 * Callback with one method for a confirmed choice and one for a cancelled one.
 */
package app.data.provider;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
