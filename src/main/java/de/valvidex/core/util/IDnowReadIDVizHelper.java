package de.valvidex.core.util;

import android.app.Activity;
import android.content.Intent;

/**
 * The chip reader of identity documents (an outside SDK, found by its class: ReadIdClassLoaderKt.readId()).
 * Without it no read can start and each start reports an error.
 */
public final class IDnowReadIDVizHelper {
    public static final IDnowReadIDVizHelper INSTANCE = new IDnowReadIDVizHelper();

    public boolean isReadIDNFCAvailable() {
        return ReadIdClassLoaderKt.readId() != null;
    }

    public void startReadIDMrzIntent(Activity activity, ReadIdCallback callback) {
        start(activity, callback);
    }

    public void startReadIDNfcIntent(Activity activity, ReadIdCallback callback) {
        start(activity, callback);
    }

    private void start(Activity activity, ReadIdCallback callback) {
        Class<?> ui = ReadIdClassLoaderKt.readId();
        if (ui == null) {
            callback.onError();
            return;
        }
        activity.startActivity(new Intent(activity, ui));
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
