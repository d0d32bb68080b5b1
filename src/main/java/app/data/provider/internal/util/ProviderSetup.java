package app.data.provider.internal.util;

import com.google.android.gms.security.ProviderInstaller;

import de.valvidex.sdk.IDnowSDK;

/** Brings the device's security provider (TLS) up to date before the REST calls. */
public class ProviderSetup {
    public static void init() {
        try {
            ProviderInstaller.installIfNeeded(IDnowSDK.getInstance().getAppContext());
        } catch (Exception e) {
            IDnowSDK.isLoggingEnabled();
        }
    }
}
