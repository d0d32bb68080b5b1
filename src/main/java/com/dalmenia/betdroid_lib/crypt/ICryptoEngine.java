/*
 * Contract each RSA engine meets: decrypt reports failure by returning DECRYPT_EXCEPTION, encrypt
 * may return null, and generateKey and hasKey manage the key stored under an alias.
 */
package com.dalmenia.betdroid_lib.crypt;

import android.content.Context;

import androidx.annotation.Nullable;

public interface ICryptoEngine {

    String UTF_8 = "UTF-8";
    String DECRYPT_EXCEPTION = "";
    public String decrypt(String keyAlias, String encryptedStr);

    public @Nullable String encrypt(String keyAlias, String decryptedStr);

    boolean generateKey(Context context, String keyAlias);

    boolean hasKey(String keyAlias);

}
