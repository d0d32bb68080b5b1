package com.dalmenia.betdroid_lib.util;

/**
 * Shared empty values, so callers need not allocate new empty arrays.
 */
public final class Empty {

    public static final String[] STRING_ARRAY = new String[0];

    private Empty() {
    }
}
