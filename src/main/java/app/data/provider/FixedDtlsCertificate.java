/*
 * Wraps one X.509 certificate, loaded from DER bytes, as a DTLS certificate that is never
 * regenerated. loadFromDer parses the bytes into certificate; after that the byte, date and name
 * getters read from it, and names are cut down to the first label of their CN. Regenerating and
 * toggling auto-regeneration throw UnsupportedOperationException, createCertificate returns null,
 * and both expiry checks report false.
 */
package app.data.provider;

import de.valvidex.sdk.IDnowSDK;

import fm.liveswitch.DtlsCertificate;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Date;
import java.util.Formatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixedDtlsCertificate extends DtlsCertificate {
    public final String certificateName;
    public java.security.cert.X509Certificate certificate;
    public java.security.interfaces.RSAPrivateCrtKey privateKey;

    public FixedDtlsCertificate() {
        this.certificateName = "IDNOW_IDNOW_CERTIFICATE";
    }

    @Override
    public DtlsCertificate createCertificate() {
        return null;
    }

    /**
     * Extract the common name from subject or issuer string
     *
     * @param subject the full subject (or issued-by field) to extract the common name from
     * @return the common name
     */
    public String extractCommonName(String subject) {
        // Captures everything after "CN=" up to the first dot or comma, e.g. "CN=rtc.example.com" gives
        // "rtc". Throws if no CN is present.
        Pattern name = Pattern.compile("CN=([^.,]+)");
        Matcher matcher = name.matcher(subject);
        if (matcher.find()) {
            subject = matcher.group(1);
        } else {
            throw new RuntimeException(String.format("Unable to retrieve CN from %s", subject));
        }
        return subject;
    }

    public final String toHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits with no separator, and negative bytes are
        // read as unsigned, so {0x0a, (byte) 0xff} gives "0aff"; a SHA-256 fingerprint gives 64
        // characters.
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    public void setCertificate(java.security.cert.X509Certificate cert) {
        this.certificate = cert;
    }

    public final byte[] computeFingerprint() throws java.security.cert.CertificateEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Hashes the DER encoding of the current certificate; setCertificate or loadFromDer must
        // run first, or this throws NullPointerException.
        return digest.digest(this.certificate.getEncoded());
    }

    /**
     * Any failure is rethrown as RuntimeException. The certificate is replaced before the
     * fingerprint is computed, so a parse failure keeps the old certificate but a later hashing
     * failure does not.
     */
    public void loadFromDer(byte[] derBytes) {
        try {
            java.security.cert.CertificateFactory x509CertificateFactory = java.security.cert.CertificateFactory
                    .getInstance("X.509");
            X509Certificate newCert = (X509Certificate) x509CertificateFactory
                    .generateCertificate(new ByteArrayInputStream(derBytes));

            this.setCertificate(newCert);

            String fingerprint = String.format("Using fixed X509 certificate with fingerprint SHA256: %s",
                    this.toHex(this.computeFingerprint()));
            IDnowSDK.isLoggingEnabled().getClass();
        } catch (Exception exception) {
            String message = String.format("Problem parsing X509 from DER representation", exception.getMessage());
            IDnowSDK.isLoggingEnabled().getClass();
            throw new RuntimeException(exception);
        }
    }

    @Override
    public DtlsCertificate clone() {
        // The clone gets its name from its own constructor but shares the same certificate and key
        // objects, since only the references are copied.
        FixedDtlsCertificate cloned = new FixedDtlsCertificate();
        cloned.certificate = this.certificate;
        cloned.privateKey = this.privateKey;
        return cloned;
    }

    @Override
    public boolean getAutoRegenerate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAutoRegenerate(boolean value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] getBytes() {
        try {
            // Returns the DER encoding; an encoding error is rethrown as an unchecked
            // RuntimeException.
            return this.certificate.getEncoded();
        } catch (java.security.cert.CertificateEncodingException exception) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public Date getEffectiveDate() {
        // Both dates come straight from the certificate's validity period, and like all the
        // getters here they need the certificate to be set first.
        return this.certificate.getNotBefore();
    }

    @Override
    public Date getExpirationDate() {
        return this.certificate.getNotAfter();
    }

    @Override
    public boolean getIsExpired() {
        return false;
    }

    @Override
    public boolean getIsExpiring() {
        return false;
    }

    @Override
    public String getIssuerName() {
        // The RFC1779 form writes the key as CN=, which extractCommonName depends on; a name with
        // no CN makes this throw.
        return extractCommonName(this.certificate.getIssuerX500Principal().getName("RFC1779"));
    }

    @Override
    public String getSubjectName() {
        return extractCommonName(this.certificate.getSubjectX500Principal().getName("RFC1779"));
    }

    @Override
    public void regenerate() {
        // This is a fixed certificate, regeneration is not supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public void regenerate(Date startDate) {
        // This is a fixed certificate, regeneration is not supported.
        throw new UnsupportedOperationException();
    }
}
