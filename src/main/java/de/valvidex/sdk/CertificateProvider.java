package de.valvidex.sdk;

import java.util.ArrayList;

/**
 * The integrating app's TLS material (SdkSettings.certificateProvider): the pinned server
 * certificates or their SHA-256 fingerprints, and the client certificate with its PKCS#8 key.
 */
public interface CertificateProvider {
    boolean featureCertificate();

    boolean featureFingerPrint();

    boolean featureServerCert();

    byte[] provideCertificateBytestream();

    byte[] providePrivateKeyBytestream();

    ArrayList<byte[]> provideServerCertificateBytestreams();

    ArrayList<byte[]> provideServerFingerPrintByteStreams();
}
