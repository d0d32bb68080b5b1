package com.dalmenia.cas_wrapper_bwin_de;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;

import androidx.startup.InitializationProvider;

import com.dalmenia.betdroid_lib.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Collections;

/**
 * The app's Application with its config host settings pointed at the stand-in config service
 * before the start runs, as a device has them stored from an earlier run, and a one-second wait
 * between host rounds, on a device with a key store, a secure lock screen and a fingerprint; the
 * tracking SDK's realtime URL is the stand-in's /realtime. The manifest's startup provider runs
 * first, as on a device (Robolectric starts no providers).
 */
public class StandInApplication extends BetdroidApplicationWrapper {
    public static final String DEVICE_ID = "5f1c2e9a7b3d4c60";

    @Override
    public void onCreate() {
        DeviceKeyStore.install();
        // A device with a secure lock screen and an enrolled fingerprint.
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        shadowOf(getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        String host = ConfigStandIn.url();
        Prefs.setLastAvailableConfigHost(this, host);
        Prefs.setDynamicConfigHosts(this, Collections.singletonList(host));
        Prefs.setAwsRetryCount(this, 1);
        getSharedPreferences("com.dortatix.sdk.realtime_shared_pref", MODE_PRIVATE).edit()
                .putString("realtime_url", host + "/realtime").commit();
        // What the manifest's startup and Picasso providers do on a device before the Application starts.
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
        // The device's Android ID.
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Its network has internet and passed the system's validation, as a working connection reports.
        android.net.ConnectivityManager connectivity = getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        super.onCreate();
    }
}
