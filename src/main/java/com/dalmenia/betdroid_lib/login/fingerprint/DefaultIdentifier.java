/*
 * Adapts FingerprintManagerCompat to Fingerprint.Identifier by registering itself as the
 * authentication callback. It forwards each result to the callback passed to startIdentify.
 * stopIdentify cancels the running request and sets a flag so that errors arriving afterwards are
 * not forwarded. Hardware presence is read once in the constructor; enrolment is checked on every
 * call.
 */
package com.dalmenia.betdroid_lib.login.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.dalmenia.common_lib.Logger2;

class DefaultIdentifier extends FingerprintManagerCompat.AuthenticationCallback implements
        Fingerprint.Identifier
{
    private final Context mContext;
    /**
     * Fixed at construction, so hardware availability that changes later is not reflected.
     */
    private final boolean isEnabled;
    @NonNull
    private final FingerprintManagerCompat mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    /**
     * True from stopIdentify until the next startIdentify; it suppresses forwarded errors only.
     */
    private boolean mSelfCancelled;
    private FingerprintManagerCompat.AuthenticationCallback mCurrentCallback;

    public DefaultIdentifier(Context context)
    {
        mContext = context;
        mFingerprintManager = FingerprintManagerCompat.from(context);
        isEnabled = FingerprintManagerCompat.from(mContext).isHardwareDetected();
    }

    @Override
    public boolean hasEnrolledFingerprint()
    {
        // Any exception is logged and treated as no enrolment, so the method returns false.
        try
        {
            return FingerprintManagerCompat.from(mContext).hasEnrolledFingerprints();
        } catch (Exception e)
        {
            Logger2.logStackTrace(e);
        }
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return isEnabled;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString)
    {
        // mCurrentCallback is assigned only in startIdentify, so every forward in this class
        // relies on startIdentify having run first.
        super.onAuthenticationError(errorCode, errString);
        if (!mSelfCancelled)
        {
            mCurrentCallback.onAuthenticationError(errorCode, errString);
        }
    }

    @Override
    public void onAuthenticationFailed()
    {
        super.onAuthenticationFailed();
        // Failed, help and success results are forwarded even after a self-cancel; only errors are
        // filtered by mSelfCancelled.
        mCurrentCallback.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
    {
        super.onAuthenticationHelp(helpMsgId, helpString);
        mCurrentCallback.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull FingerprintManagerCompat.AuthenticationResult result)
    {
        super.onAuthenticationSucceeded(result);
        mCurrentCallback.onAuthenticationSucceeded(result);
    }

    @Override
    public void showSettings()
    {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        // Lets the settings screen start from mContext even when it is not an Activity, which
        // Android requires a new task for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startIdentify(FingerprintManagerCompat.AuthenticationCallback callback)
    {

        try
        {
            mCurrentCallback = callback;
            mCancellationSignal = new CancellationSignal();
            mSelfCancelled = false;
            // Passes no crypto object, flags 0 and no handler; this object receives the results
            // and relays them to mCurrentCallback.
            mFingerprintManager.authenticate(null, 0, mCancellationSignal, this, null);
        } catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    @Override
    public void stopIdentify()
    {
        // A second call finds the signal null and does nothing.
        if (mCancellationSignal != null)
        {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }

    }
}
