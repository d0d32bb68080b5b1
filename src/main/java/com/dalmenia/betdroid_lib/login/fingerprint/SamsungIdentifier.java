/*
 * Implements Fingerprint.Identifier by tracking a pending request with flags instead of reading a
 * sensor. startIdentify stores the callback and marks a request pending, stopIdentify clears it,
 * and each one logs and returns when called in the wrong state. hasEnrolledFingerprint always
 * returns false, isEnabled returns a flag, and showSettings opens the system settings screen in a
 * new task.
 */
package com.dalmenia.betdroid_lib.login.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dalmenia.betdroid_lib.util.Logger;

class SamsungIdentifier implements Fingerprint.Identifier {

    private final Context mContext;
    /**
     * Created on the main looper, so anything posted through it runs on the UI thread.
     */
    private final Handler mHandler;
    private boolean isFeatureEnabled_fingerprint;
    private boolean needRetryIdentify;
    private boolean onReadyIdentify;
    private boolean success;
    private FingerprintManagerCompat.AuthenticationCallback mCallback;

    public SamsungIdentifier(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void startIdentify(FingerprintManagerCompat.AuthenticationCallback callback) {
        // The callback is replaced before the pending check, so even a rejected second start swaps
        // it.
        mCallback = callback;
        startIdentify();
    }

    private void startIdentify() {
        // Only one request may be pending; a second start before stopIdentify is logged and
        // ignored.
        if (onReadyIdentify) {
            Logger.e(Logger.Type.Autologin, "SamsungIddentifier.startIdentify() \"The previous request is remained. Please finished or cancel first\"");
            return;
        }
        try {
            onReadyIdentify = true;

        } catch (Exception e) {
            onReadyIdentify = false;
        }
    }

    @Override
    public boolean hasEnrolledFingerprint() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return isFeatureEnabled_fingerprint;
    }

    @Override
    public void showSettings() {
        Intent setAlarm = new Intent(Settings.ACTION_SETTINGS);
        // A new task is needed to start an activity from a context that is not an Activity.
        setAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(setAlarm);
    }

    @Override
    public void stopIdentify() {
        if (!onReadyIdentify) {
            Logger.e(Logger.Type.Autologin, "SamsungIddentifier.stopIdentify() \"Please request Identify first\"");
            return;
        }
        // Clearing the flag lets the next startIdentify proceed.
        onReadyIdentify = false;
        needRetryIdentify = false;
    }
}
