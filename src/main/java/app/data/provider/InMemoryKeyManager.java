/*
 * Supplies one client certificate chain and private key to a TLS handshake as an X509KeyManager.
 * Both are loaded once, at construction. The client side always offers the fixed alias, and the
 * chain and key lookups return data only for that alias. Server-side selection and alias listing
 * are not supported and throw.
 */
package app.data.provider;

import java.io.IOException;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;

import javax.net.ssl.X509KeyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InMemoryKeyManager implements X509KeyManager {

    public final String alias;
    public final PrivateKey privateKey;
    public final X509Certificate[] certificateChain;


    /**
     * Loading is eager, so certificate or key parsing failures surface as checked exceptions from
     * the constructor rather than during a handshake.
     */
    public InMemoryKeyManager(@NonNull String alias) throws CertificateException, IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        this.alias = alias;
        CertificateLoader certificateLoader = new CertificateLoader();
        this.certificateChain = certificateLoader.loadCertificateChain();
        this.privateKey = certificateLoader.loadPrivateKey();
    }

    @Nullable
    @Override
    public String chooseClientAlias(@Nullable String[] strings, @Nullable Principal[] principals, @Nullable Socket socket) {
        // Ignores the requested key types, issuers and socket, and always offers the configured
        // alias.
        return alias;
    }


    @Nullable
    @Override
    public final String chooseServerAlias(@Nullable String s, @Nullable Principal[] principals, @Nullable Socket socket) {
        // Final and throwing: this manager is client-only, so using it on a server socket fails
        // with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public X509Certificate[] getCertificateChain(@Nullable String s) {
        // alias is non-null, so a null or unknown s returns null rather than throwing;
        // getPrivateKey matches the same way.
        if (alias.equals(s)) {
            return certificateChain;
        }

        return null;
    }

    @Nullable
    @Override
    public final String[] getClientAliases(@Nullable String s, @Nullable Principal[] principals) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public PrivateKey getPrivateKey(@Nullable String s) {
        if (alias.equals(s)) {
            return privateKey;
        }

        return null;
    }

    @Nullable
    @Override
    public final String[] getServerAliases(@Nullable String s, @Nullable Principal[] principals) {
        throw new UnsupportedOperationException();
    }

}
