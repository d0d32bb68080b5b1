/*
 * Checks the TAN input field and, when DialogHelper.validateNotEmpty returns false, posts a
 * TanCodeSubmitRunnable 500 ms later unless the previous recorded attempt came within the last
 * 2000 ms.
 */
package de.valvidex.sdk.Activities;

import android.os.Handler;
import android.os.SystemClock;

import de.valvidex.sdk.IDnowSDK;

import app.data.provider.DialogHelper;
import app.data.provider.LocalizedStrings;

public class TanCodeInputWatcher implements Runnable {

    public final Activities_VideoLiveStreamActivity_Super activity;

    public TanCodeInputWatcher(Activities_VideoLiveStreamActivity_Super activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String defaultExceptionMsg = LocalizedStrings.getString(this.activity.getApplicationContext(), "js.mobile.ident.tan.hint.enter.code", LocalizedStrings.tanHintEnterCodeDefault);

        if (!DialogHelper.validateNotEmpty(this.activity.codeInput, true, defaultExceptionMsg)) {
            // Ignore repeated submissions within two seconds
            if (SystemClock.elapsedRealtime() - this.activity.lastClickTime < 2000) {
                IDnowSDK.isLoggingEnabled().getClass();
            } else {
                new Handler().postDelayed(new TanCodeSubmitRunnable(this), 500);
            }
            // The time is stored even for ignored attempts, so taps at 0, 1500 and 3000 ms submit
            // only the first, since each tap restarts the window.
            this.activity.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
