/*
 * Reads a client certificate and its private key from the SDK-wide certificate provider and turns
 * them into Java security objects. Both methods read the static provider again on each call and
 * return null when it is absent or its certificate feature is off, so callers must handle null for
 * either result.
 */
package app.data.provider;

import de.valvidex.sdk.CertificateProvider;
import de.valvidex.sdk.SdkSettings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class CertificateLoader {

    // Method to load the certificate chain
    public X509Certificate[] loadCertificateChain() throws CertificateException, IOException {
        CertificateProvider certificateProvider = SdkSettings.certificateProvider;

        // A null return means no client certificate is used; callers get no chain at all rather
        // than an empty array.
        if (certificateProvider == null || !certificateProvider.featureCertificate()) return null;

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate certificate;

        // generateCertificate accepts either DER bytes or a Base64 PEM block, and reads just one
        // certificate from the stream.
        try (InputStream certStream = new ByteArrayInputStream(certificateProvider.provideCertificateBytestream())) {
            certificate = certificateFactory.generateCertificate(certStream);
        }

        // When this line is reached, the chain holds exactly this one certificate and no
        // intermediates.
        return new X509Certificate[]{(X509Certificate) certificate};
    }

    // Method to load the private key
    public PrivateKey loadPrivateKey() throws NoSuchAlgorithmException, InvalidKeySpecException {

        CertificateProvider certificateProvider = SdkSettings.certificateProvider;
        if (certificateProvider == null || !certificateProvider.featureCertificate()) return null;

        byte[] keyBytes = certificateProvider.providePrivateKeyBytestream();

        // The key bytes must be a PKCS#8 encoded RSA key; other encodings or algorithms make
        // generatePrivate throw InvalidKeySpecException.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }
}
