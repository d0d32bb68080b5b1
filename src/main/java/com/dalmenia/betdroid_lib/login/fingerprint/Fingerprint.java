/*
 * Lazily created singleton that decides whether fingerprint login can be offered. It combines a
 * user preference, the default and SamsungIdentifier back ends, and the AndroidX BiometricManager
 * check. getCurrentIdentifier prefers the default identifier and falls back to the Samsung one,
 * returning null when neither reports hardware. isEnabled requires the preference, an identifier
 * and enrolment. Enrolment counts when either back end reports it or BiometricManager can
 * authenticate with weak biometrics.
 */
package com.dalmenia.betdroid_lib.login.fingerprint;

import androidx.biometric.BiometricManager;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.common_lib.Logger2;

public class Fingerprint
{

    private static Fingerprint instance;
    private final DefaultIdentifier mDefaultIdentifier;
    private final SamsungIdentifier mSamsungIdentifier;

    private Fingerprint(BetdroidApplication app)
    {
        mDefaultIdentifier = new DefaultIdentifier(app);
        mSamsungIdentifier = new SamsungIdentifier(app);
    }

    public static Fingerprint instance()
    {
        if (instance == null)
        {
            instance = new Fingerprint(BetdroidApplication.instance());
        }
        return instance;
    }

    public boolean canAuthenticate()
    {
        BiometricManager biometricManager = BiometricManager.from(BetdroidApplication.instance());
        int canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // Any status other than the four listed falls through to false.
        switch (canAuthenticate) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Logger2.error("MY_APP_TAG", "App can authenticate using biometrics.");
                return true;

            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Logger2.error("MY_APP_TAG", "No biometric features available on this device.");
                return false;

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Logger2.error("MY_APP_TAG", "Biometric features are currently unavailable.");
                return false;

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Logger2.error("MY_APP_TAG", "BIOMETRIC_ERROR_NONE_ENROLLED");
                return false;
        }
        return false;
    }

    public Identifier getCurrentIdentifier()
    {
        // The default identifier wins when both report hardware; the result is null when neither
        // does.
        return mDefaultIdentifier.isEnabled() ? mDefaultIdentifier : mSamsungIdentifier.isEnabled() ? mSamsungIdentifier : null;
    }

    public boolean hasEnrolledFingerprints()
    {
        // Short-circuits: canAuthenticate is queried only when neither identifier reports
        // enrolment.
        return mDefaultIdentifier.hasEnrolledFingerprint()
                || mSamsungIdentifier.hasEnrolledFingerprint() || canAuthenticate();
    }

    public boolean isEnabled()
    {
        // The preference is read first; the hardware and enrolment checks run only when it is on.
        return Prefs.isEnableTouchID(BetdroidApplication.instance()) && getCurrentIdentifier() != null && hasEnrolledFingerprints();
    }

    public void showSettings()
    {
        // Throws NullPointerException when getCurrentIdentifier returns null, so it must only be
        // called once an identifier is known to exist, for example after isEnabled returns true.
        getCurrentIdentifier().showSettings();
    }

    public interface Identifier
    {
        boolean hasEnrolledFingerprint();

        boolean isEnabled();

        void showSettings();

        void startIdentify(FingerprintManagerCompat.AuthenticationCallback callback);

        void stopIdentify();
    }

}
