/*
 * Lazily created singleton that holds the system KeyguardManager. initialize must run before
 * isUnlocked or unlock, which otherwise throw NullPointerException. unlock opens the system
 * credential-unlock screen unless isUnlocked already reports true.
 */
package com.dalmenia.betdroid_lib.crypt;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.crypt.android.security.KeyStoreJb43;
import com.dalmenia.common_lib.Logger2;

public class KeySafe {
    public static final int VERSION_CODES_MARSHMALLOW = 23;
    private static KeySafe mInstance = null;
    private static final Object mLock = new Object();

    private KeyguardManager keyguardManager;
    private KeyStoreJb43 ks;

    private KeySafe() {
    }

    @NonNull
    public static KeySafe getInstance() {
        // Creation is guarded by mLock, while the instance methods synchronize on the instance
        // itself.
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new KeySafe();
            }
            return mInstance;
        }
    }

    public synchronized void initialize() {
            keyguardManager = (KeyguardManager) BetdroidApplication.instance().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public synchronized boolean isUnlocked() {
        // Reports what KeyguardManager.isKeyguardSecure returns, that is, whether the keyguard is
        // secured.
        boolean unlocked = keyguardManager.isKeyguardSecure();
        Logger2.debug(KeySafe.class.getName(), "way01v KeySafe.isUnlocked " + unlocked);
        return unlocked;
    }

    public synchronized void unlock(Activity parentActivity) {

        if (isUnlocked())
            return;

        try {
            Intent intent = new Intent("com.android.credentials.UNLOCK");
            intent.addFlags(1073741824);
            // If no activity handles this action, ActivityNotFoundException is swallowed and the
            // method just returns.
            parentActivity.startActivity(intent);

        } catch (ActivityNotFoundException ANFE) {
        }

    }


}
