/*
 * Runs PosManager's logout for a session on a background thread, then the optional callback on the
 * main thread.
 */
package com.dalmenia.betdroid_lib.util;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.login.PosSession;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.common_lib.Logger2;

/**
 * Logs out the given session in the background and runs an optional callback afterwards.
 */
public class LogoutTask extends AsyncTask<PosSession, Void, Void> {
    private final Runnable onPostExecuteCallback;

    @Override
    public Void doInBackground(PosSession... params) {
        try {
            // Only the first session passed to execute is logged out; an exception is logged and
            // swallowed, so the callback below still runs after a failed logout.
            PosManager.instance().logout(params[0]);
        } catch (Exception e) {
            Logger2.errorWithException(getClass().getName(), "Exception in doInBackground() method", e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (onPostExecuteCallback != null) {
            onPostExecuteCallback.run();
        }
    }

    public LogoutTask(@Nullable Runnable onPostExecuteCallback) {
        this.onPostExecuteCallback = onPostExecuteCallback;
    }
}
