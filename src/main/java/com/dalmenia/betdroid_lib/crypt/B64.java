package com.dalmenia.betdroid_lib.crypt;

import android.util.Base64;

import androidx.annotation.NonNull;

/**
 * Base64 for the crypt classes. Uses the URL-safe alphabet ('-' and '_' instead of '+' and '/')
 * on one line, because encrypted chunks and packed strings are joined with '/'.
 */
public final class B64 {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private B64() {
    }

    @NonNull
    public static String encode(@NonNull byte[] bytes) {
        return Base64.encodeToString(bytes, FLAGS);
    }

    /**
     * @throws IllegalArgumentException when the text is not valid Base64
     */
    @NonNull
    public static byte[] decode(@NonNull String text) {
        return Base64.decode(text, FLAGS);
    }
}
