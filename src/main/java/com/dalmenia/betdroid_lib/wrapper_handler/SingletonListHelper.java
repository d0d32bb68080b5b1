/*
 * Wraps a single object, which may be null, in a fixed-size one-element list.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import java.util.Arrays;

import java.util.List;

public final class SingletonListHelper {
    public static List singletonList(Object obj) {
        return Arrays.asList(new Object[]{obj});
    }
}
