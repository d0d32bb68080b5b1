package app.data.provider;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import de.valvidex.sdk.SdkSettings;
import okhttp3.OkHttpClient;

/**
 * The HTTP client of the REST calls: server certificates checked by CertificatePinningTrustManager,
 * and the client certificate of the certificate provider, when it has one.
 */
public class HttpClientProvider {
    public static OkHttpClient client() {
        try {
            KeyManager[] keys = SdkSettings.certificateProvider != null && SdkSettings.certificateProvider.featureCertificate()
                    ? new KeyManager[]{new InMemoryKeyManager("client")} : null;
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys, new TrustManager[]{CertificatePinningTrustManager.INSTANCE}, null);
            return new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), CertificatePinningTrustManager.INSTANCE).build();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
