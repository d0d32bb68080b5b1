/*
 * Decrypts a Base64 RSA-OAEP payload with a built-in PKCS#8 private key, parses the text as a
 * response and inserts its DNS hosts into a caller's list. updateDomainHosts creates the shared
 * static cipher, builds the key through getPrivate and passes both to decrypt, so decrypt only
 * works after that setup. Any failure is logged, leaving the list as far as it was filled.
 */
package com.dalmenia.betdroid_lib;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.initialize.loadtask.AWSResponseInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.AWSResponseParser;
import com.dalmenia.betdroid_lib.util.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RSADecrypt {
    private static final String ALGORITHM = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String PK = "PRIVATE_KEY_PLACEHOLDER";
    private static Cipher cipher;

    private static String decrypt(String data, PrivateKey privateKey) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, IOException, InvalidAlgorithmParameterException {
        // The explicit spec sets SHA-256 as the OAEP digest and SHA-1 for MGF1 with an empty
        // label. These must match the encrypting side, or doFinal throws BadPaddingException.
        OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, privateKey, oaepParams);
        byte[] dec = Base64.decode(data, Base64.DEFAULT);
        byte[] secret = cipher.doFinal(dec);
        // The bytes become text in the platform default charset.
        return new String(secret);
    }

    private static PrivateKey getPrivate(byte[] bytes) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePrivate(keySpec);
    }

    public static void updateDomainHosts(String encryptedText, @NonNull List<String> domainHosts) {
        try {
            cipher = Cipher.getInstance(ALGORITHM);
            String decryptedText = decrypt(encryptedText, getPrivate(Base64.decode(PK, Base64.DEFAULT)));
            AWSResponseInfo responseInfo = new AWSResponseParser().getAWSResponse(decryptedText);
            for (int domain = 0; domain < responseInfo.getDnsHost().size(); domain++) {
                // add with an index inserts rather than replaces. With an existing list [x] and
                // hosts [a, b], the result is [a, b, x].
                domainHosts.add(domain, responseInfo.getDnsHost().get(domain));
            }
        } catch (Exception e) {
            Logger.e(Logger.Type.Exception, e.getMessage());
        }
    }
}
