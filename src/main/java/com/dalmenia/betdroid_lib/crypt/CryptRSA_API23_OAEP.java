/*
 * Implements ICryptoEngine with RSA-OAEP on Android Keystore keys and is the engine installed by
 * CryptUtil.initialize and BwinPtCryptUtil. generateKey must create the pair first. encrypt then
 * splits the UTF-8 bytes into 127-byte chunks, encrypts each with the certificate's public key and
 * joins the Base64 results with '/'. decrypt reverses this with the private key. On a key error,
 * decrypt retries through the PKCS#1 CryptRSA_API23.
 */
package com.dalmenia.betdroid_lib.crypt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dalmenia.betdroid_lib.util.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class CryptRSA_API23_OAEP implements ICryptoEngine {
    private final static String TAG = CryptRSA_API23_OAEP.class.getName();
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    final private static String ALGORITHM = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    @Override
    public String decrypt(String keyAlias, String encryptStr) {

        try {
            // encrypt and decrypt must build identical parameters: SHA-256 as the OAEP digest and
            // SHA-1 inside MGF1.
            OAEPParameterSpec oaepParams = new OAEPParameterSpec(
                    "SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);

            Cipher output = Cipher.getInstance(ALGORITHM);
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The Android Keystore has to be loaded, with a null parameter, before any key can be
            // read from it.
            keyStore.load(null);

            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, null);
            output.init(Cipher.DECRYPT_MODE, privateKey, oaepParams);

            String[] decryptedArray = encryptStr.split("/");
            ByteArrayOutputStream plainBytes = new ByteArrayOutputStream();
            for (String currDecryptedStr : decryptedArray) {
                if (currDecryptedStr == null || currDecryptedStr.isEmpty())
                    continue;
                byte[] bytes = B64.decode(currDecryptedStr);
                byte[] decryptedBytes = output.doFinal(bytes);
                // One init covers all blocks because doFinal resets the cipher. The bytes are
                // joined before decoding because a chunk boundary can cut a multi-byte UTF-8
                // character.
                plainBytes.write(decryptedBytes, 0, decryptedBytes.length);
            }

            return new String(plainBytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // The path is chosen from the exception's text. If it mentions InvalidKeyException,
            // CryptRSA_API23's result is returned, which is an empty string if that also fails.
            // Otherwise the input is logged and DECRYPT_EXCEPTION is returned.
            Logger.e(TAG, "exception while decrypt" + e);

            // keys of the older PKCS1 engine are stored under another alias
            if(e.toString().contains("InvalidKeyException"))
                return  new CryptRSA_API23().decrypt("key_alias0", encryptStr);
            else
            {
                Logger.e(Logger.Type.Exception + encryptStr, e.toString());
                return DECRYPT_EXCEPTION;
            }
        }
    }

    @Override
    public String encrypt(String keyAlias, String decryptedStr) {
        try {
                OAEPParameterSpec oaepParams = new OAEPParameterSpec(
                        "SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
                byte[] bytes = decryptedStr.getBytes(StandardCharsets.UTF_8);

                Cipher input = Cipher.getInstance(ALGORITHM);
                KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
                keyStore.load(null);

                // A missing alias makes getCertificate return null, so this line throws and
                // encrypt returns null.
                PublicKey publicKey= keyStore.getCertificate(keyAlias).getPublicKey();
                input.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);

                // Example: 300 bytes gives 2 full chunks (bytes 0-126 and 127-253) and a remainder
                // of 46, so three '/'-separated Base64 blocks. Exactly 254 bytes ends with '/',
                // and empty input returns an empty string.
                int numOfChunks = bytes.length / 127;
                int reminder = bytes.length % 127;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < numOfChunks; i++) {
                    byte[] encryptedBytes = input.doFinal(bytes, i * 127, 127);

                    String encryptedStrChunk = B64.encode(encryptedBytes);
                    sb.append(encryptedStrChunk);
                    sb.append('/');
                }

                if (reminder > 0)
                    sb.append(B64.encode(input.doFinal(bytes, numOfChunks * 127, reminder)));
                return sb.toString();

        } catch (Exception e) {
            Logger.e(TAG, "exception while encrypt" +  e);
            return null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean generateKey(Context context, String keyAlias) {
        try {
            KeyPairGenerator mKeyPairGenerator = KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE);
            if(mKeyPairGenerator != null)
            {
                // Only the decrypt purpose is requested, since encrypt works with the public key
                // taken from the certificate. It returns true when a pair was generated and false
                // when anything throws.
                mKeyPairGenerator.initialize(
                        new KeyGenParameterSpec.Builder(
                                keyAlias,
                                KeyProperties.PURPOSE_DECRYPT)
                                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                                .build());
                KeyPair mKeyPair = mKeyPairGenerator.generateKeyPair();
                return mKeyPair != null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "exception while generateKey" +  e);
        }

        return false;
    }

    @Override
    public boolean hasKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);

            // An absent alias gives null and so false; a Keystore error also gives false.
            KeyStore.Entry entry = keyStore.getEntry(keyAlias, null);
            return entry != null;
        } catch (Exception e) {
            Logger.e(TAG, "exception while encrypt" +  e);
            return false;
        }
    }
}
