/*
 * Implements ICryptoEngine with RSA and OAEP padding on Android Keystore keys. generateKey creates
 * the pair under an alias, encrypt uses the certificate's public key, and decrypt uses the private
 * key. encrypt cuts the UTF-8 bytes into 127-byte pieces and joins their Base64 ciphertexts with
 * '/'; decrypt reverses this block by block. A key error during decrypt retries with the PKCS#1
 * CryptRSA.
 */
package com.dalmenia.betdroid_lib.crypt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dalmenia.common_lib.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class CryptRSAOAEP implements ICryptoEngine {
    private final static String TAG = CryptRSAOAEP.class.getName();
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    final private static String ALGORITHM = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    @Override
    public String decrypt(String keyAlias, String encryptStr) {

        try {
            // SHA-256 is the OAEP digest and SHA-1 is used inside MGF1; encrypt builds the same
            // spec, and any mismatch would make every block fail to decrypt.
            OAEPParameterSpec oaepParams = new OAEPParameterSpec(
                    "SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);

            Cipher output = Cipher.getInstance(ALGORITHM);
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);

            RSAPrivateKey privateKey = (RSAPrivateKey) keyStore.getKey(keyAlias, null);
            output.init(Cipher.DECRYPT_MODE, privateKey, oaepParams);

            String[] decryptedArray = encryptStr.split("/");
            ByteArrayOutputStream plainBytes = new ByteArrayOutputStream();
            for (String currDecryptedStr : decryptedArray) {
                if (currDecryptedStr == null || currDecryptedStr.isEmpty())
                    continue;
                byte[] bytes = B64.decode(currDecryptedStr);
                // One init serves all blocks because doFinal resets the cipher, and the bytes are
                // joined first so a UTF-8 character cut at a 127-byte boundary decodes whole.
                byte[] decryptedBytes = output.doFinal(bytes);
                plainBytes.write(decryptedBytes, 0, decryptedBytes.length);
            }

            return new String(plainBytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // The exception's text, not its type, picks the path: text naming InvalidKeyException
            // tries CryptRSA, and anything else yields DECRYPT_EXCEPTION.
            Logger2.errorWithException(TAG, "exception while decrypt", e);

            // keys of the older PKCS1 engine are stored under another alias
            if(e.toString().contains("InvalidKeyException"))
                return  new CryptRSA().decrypt("key_alias0", encryptStr);
            else
                return DECRYPT_EXCEPTION;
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

            // A missing alias makes getCertificate return null, so this line throws and encrypt
            // returns null.
            RSAPublicKey publicKey = (RSAPublicKey) keyStore.getCertificate(keyAlias).getPublicKey();
            input.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);

            // Example: 300 bytes gives 2 full chunks (bytes 0-126 and 127-253) and a remainder of
            // 46, so three '/'-separated Base64 blocks. Exactly 254 bytes leaves a trailing '/',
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
            Logger2.errorWithException(TAG, "exception while encrypt", e);
        }

        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean generateKey(Context context, String keyAlias) {
        try {
            // Creates the pair inside the Keystore for decryption only, with OAEP padding and
            // SHA-256 or SHA-512 digests; it returns true when a pair comes back and false on any
            // exception.
            KeyPairGenerator mKeyPairGenerator = KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE);
            mKeyPairGenerator.initialize(
                    new KeyGenParameterSpec.Builder(
                            keyAlias,
                            KeyProperties.PURPOSE_DECRYPT)
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .build());
            KeyPair mKeyPair = mKeyPairGenerator.generateKeyPair();
            return mKeyPair != null;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "exception while generateKey", e);
            return false;
        }
    }

    @Override
    public boolean hasKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);

            // An absent alias gives null; a Keystore error also reports false, so
            // generateKeyIfNeed then tries to generate a key.
            KeyStore.Entry entry = keyStore.getEntry(keyAlias, null);
            return entry != null;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "exception while encrypt", e);
            return false;
        }
    }
}
