package com.dalmenia.betdroid_lib.util;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KensisConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers for values that arrive encrypted in the remote config.
 */
public final class AesUtility {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;

    /**
     * Region used when no Kinesis region is configured.
     */
    private static final String DEFAULT_KINESIS_REGION = "eu-west-1";
    /**
     * Name of the SharedPreferences file that holds the Kinesis identity id.
     */
    private static final String DEFAULT_KINESIS_PREFS = "kinesis_identity";

    private AesUtility() {
    }

    /**
     * Decrypts AES-GCM text. The input is Base64 of a 12-byte IV followed by the ciphertext and
     * the 16-byte tag; the key is the UTF-8 bytes of the key text (16, 24 or 32 bytes). Any
     * failure (empty input, wrong key length, bad tag) gives an empty string, which the callers'
     * JSON parsing and emptiness checks reject.
     */
    @NonNull
    public static String decryptGCM(@Nullable String encrypted, @Nullable String key) {
        if (TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            if (data.length <= IV_LENGTH) {
                return "";
            }
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.e(Logger.Type.Exception, "AesUtility.decryptGCM failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * Fallback Kinesis settings for fields the remote config leaves out. No identity pool or
     * stream is built in: both are empty, so Kibana logging starts only once the config supplies
     * them.
     */
    @NonNull
    public static KensisConfig getDefaultKibanaKeys() {
        KensisConfig config = new KensisConfig();
        config.setIdentityId("");
        config.setStream("");
        config.setRegionName(DEFAULT_KINESIS_REGION);
        config.setAmazonSharedPref(DEFAULT_KINESIS_PREFS);
        return config;
    }
}
