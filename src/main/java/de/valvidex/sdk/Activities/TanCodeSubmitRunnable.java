/*
 * Hides the keyboard, copies the code input's text into pendingMessage when the field exists, and
 * submits pendingMessage with eSigningCallback through the session manager.
 */
package de.valvidex.sdk.Activities;

import app.data.provider.KeyboardUtils;

public class TanCodeSubmitRunnable implements Runnable {
    public final TanCodeInputWatcher watcher;

    public TanCodeSubmitRunnable(TanCodeInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        KeyboardUtils.hideKeyboard(this.watcher.activity);
        // Without a field, the earlier pendingMessage is submitted unchanged.
        if (!(this.watcher.activity.codeInput == null)) {
            this.watcher.activity.pendingMessage = this.watcher.activity.codeInput.getText().toString();
        }
        this.watcher.activity.sessionManager.submitCode(this.watcher.activity.pendingMessage, this.watcher.activity.eSigningCallback);
    }
}
