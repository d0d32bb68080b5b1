/*
 * Decrypts text made of '/'-separated Base64 blocks with an RSA private key from the Android
 * Keystore, using PKCS#1 v1.5 padding. Each block is decrypted on its own, and the plaintext bytes
 * are joined before a single UTF-8 decode. Any failure is logged and turns into an empty string.
 */
package com.dalmenia.betdroid_lib.crypt;

import androidx.annotation.NonNull;

import com.dalmenia.common_lib.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.interfaces.RSAPrivateKey;

import javax.crypto.Cipher;

public class CryptRSA {
    private final static String TAG = CryptRSA.class.getName();
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";


    @NonNull
    public String decrypt(String keyAlias, String encryptStr) {
        try {
            Cipher output = Cipher.getInstance(ALGORITHM);

            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            // A missing alias gives a null entry, so the next line throws and the method returns
            // an empty string.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null);
            RSAPrivateKey privateKey = (RSAPrivateKey) privateKeyEntry.getPrivateKey();
            output.init(Cipher.DECRYPT_MODE, privateKey);
            // split drops trailing empty parts and the loop skips empty inner ones, so a '/' after
            // the last block adds no block.
            String[] decryptedArray = encryptStr.split("/");
            ByteArrayOutputStream plainBytes = new ByteArrayOutputStream();

            for (int i = 0; i < decryptedArray.length; i++) {
                if ((decryptedArray[i]) == null || decryptedArray[i].isEmpty())
                    continue;
                byte[] bytes = B64.decode(decryptedArray[i]);
                // doFinal resets the cipher, so one initialized instance serves every block.
                byte[] decryptedBytes = output.doFinal(bytes);
                plainBytes.write(decryptedBytes, 0, decryptedBytes.length);
            }

            // Bytes are gathered before decoding because a multi-byte UTF-8 character can straddle
            // two blocks.
            return new String(plainBytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "exception while decrypt", e);
            return "";
        }
    }
}
