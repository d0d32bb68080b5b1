/*
 * Decrypts '/'-separated Base64 blocks with a Keystore private key and PKCS#1 v1.5 padding.
 * CryptRSA_API23_OAEP calls it as its fallback when a key rejects OAEP. The plaintext bytes of all
 * blocks are joined before a single UTF-8 decode.
 */
package com.dalmenia.betdroid_lib.crypt;

import com.dalmenia.common_lib.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;

import javax.crypto.Cipher;

public class CryptRSA_API23 {

    private static final String TAG = CryptRSA_API23.class.getName();
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

    public String decrypt(String keyAlias, String encryptStr) {
        try {
            Cipher output = Cipher.getInstance(ALGORITHM);
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            // An absent alias gives a null entry, so getPrivateKey throws and the method falls
            // through to return an empty string.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null);
            PrivateKey privateKey =  privateKeyEntry.getPrivateKey();
            output.init(Cipher.DECRYPT_MODE, privateKey);

            String[] decryptedArray = encryptStr.split("/");
            ByteArrayOutputStream plainBytes = new ByteArrayOutputStream();
            // Empty parts from split, such as the tail after a trailing '/', are skipped.
            for (int i = 0; i < decryptedArray.length; i++) {
                if ((decryptedArray[i]) == null || decryptedArray[i].isEmpty())
                    continue;
                byte[] bytes = B64.decode(decryptedArray[i]);
                byte[] decryptedBytes = output.doFinal(bytes);
                plainBytes.write(decryptedBytes, 0, decryptedBytes.length);
            }

            // Decoding once at the end keeps a UTF-8 character whole even when a block boundary
            // cut it.
            return new String(plainBytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "exception while decrypt", e);
        }

        return "";
    }
}
