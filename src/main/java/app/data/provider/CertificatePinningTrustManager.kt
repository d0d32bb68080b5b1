/*
 * Checks TLS server certificates in one of two ways. If SdkSettings.certificateProvider is set,
 * they are checked against the pins it supplies; otherwise they go through the platform trust
 * store, with host-aware checks for the current API host. checkServerTrusted first cuts the
 * presented chain down to its leading run in which each certificate is signed by the next. It then
 * hands that run to verifyPinnedCertificate, which accepts it when any certificate's SHA-256
 * digest or encoded bytes equal a pinned value. The system trust manager is loaded lazily once and
 * shared, and client checks and accepted issuers are passed to it unchanged.
 */
package app.data.provider

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import de.valvidex.sdk.CertificateProvider
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.SdkSettings
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Arrays
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
object CertificatePinningTrustManager : X509TrustManager {
    private val systemTrustManager: X509TrustManager by lazy { loadSystemTrustManager() }
    private val trustManagerExtensions: X509TrustManagerExtensions by lazy { X509TrustManagerExtensions(systemTrustManager) }

    @Throws(GeneralSecurityException::class)
    fun loadSystemTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default set of trusted CAs.
        factory.init(null as KeyStore?)
        // Only the first trust manager is used; a failed cast or an empty array is rethrown
        // unchanged by getOrThrow.
        return runCatching { factory.trustManagers[0] as X509TrustManager }.getOrThrow()
    }

    // Accepts the chain if any certificate matches a pinned SHA-256 fingerprint or a pinned encoded certificate
    fun verifyPinnedCertificate(certProvider: CertificateProvider, chain: Array<X509Certificate>): Boolean {
        // With neither kind of pin enabled nothing can match, so the chain is rejected.
        if (!certProvider.featureServerCert() && !certProvider.featureFingerPrint()) {
            return false
        }
        var matchedFingerprint = false
        if (certProvider.featureFingerPrint()) {
            try {
                // When fingerprint pinning is on and no fingerprints are supplied, the chain is
                // rejected even if a server-certificate pin would have matched.
                val pufferContainers = certProvider.provideServerFingerPrintByteStreams()
                    ?: //required
                    return false

                // One digest instance serves every certificate; digest() resets it after each
                // call, so the hashes of separate certificates do not mix.
                val sha256 = MessageDigest.getInstance("SHA-256")
                for (cert in chain) {
                    val sha256ChainHash = sha256.digest(cert.encoded)
                    for (container in pufferContainers!!) {
                        if (Arrays.equals(container, sha256ChainHash)) {
                            matchedFingerprint = true
                            break
                        }
                    }
                    // The inner break only leaves the loop over pins; this one stops the scan of
                    // further certificates.
                    if (matchedFingerprint) break
                }

            } catch (e: NoSuchAlgorithmException) {
                return false
            } catch (e: CertificateEncodingException) {
                return false
            }

        }
        var matchedServerCrt = false
        if (certProvider.featureServerCert()) {
            val verifyByteStreams = certProvider.provideServerCertificateBytestreams()
            if (verifyByteStreams == null) {
                return false
            }
            for (cert in chain) {
                try {
                    val certificateBlob = cert.encoded
                    for (trustedBlob in verifyByteStreams!!) {
                        if (Arrays.equals(trustedBlob, certificateBlob)) {
                            matchedServerCrt = true
                            break
                        }
                    }
                } catch (e: CertificateEncodingException) {
                    return false
                }

            }
        }
        // Either kind of match is enough when both are enabled, e.g. a fingerprint miss with an
        // encoded-certificate hit returns true.
        return matchedFingerprint || matchedServerCrt
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        // Pinned verification when a certificate provider is set, platform verification otherwise
        val sdkSettings = SdkSettings.certificateProvider
        if (sdkSettings != null) {
            // A null chain becomes empty; linked then stays 1 and take(1) yields an empty array,
            // so nothing matches and the exception below is thrown.
            val presented: Array<X509Certificate> = chain ?: arrayOf()
            // Pins are matched only on the server's certificate and the certificates that sign it
            // link by link, so a pinned certificate appended to a foreign chain does not count.
            var linked = 1
            // Example: for [leaf, intermediate, stray], where the leaf verifies with the
            // intermediate's key but the intermediate fails with the stray's, linked ends at 2 and
            // only the leaf and intermediate are checked.
            while (linked < presented.size &&
                runCatching { presented[linked - 1].verify(presented[linked].publicKey) }.isSuccess
            ) {
                linked++
            }
            val accepted = CertificatePinningTrustManager.verifyPinnedCertificate(sdkSettings, presented.take(linked).toTypedArray())
            if (!accepted) {
                throw CertificateException("Invalid server certificate")
            }
        } else {
            // Passing the API host lets the platform apply its host-specific trust rules, not just
            // chain validation.
            trustManagerExtensions.checkServerTrusted(
                chain,
                authType,
                SdkSettings.serverConfig.getApiHost(IDnowSDK.getTransactionToken())
            )
        }
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return systemTrustManager.acceptedIssuers
    }
}
