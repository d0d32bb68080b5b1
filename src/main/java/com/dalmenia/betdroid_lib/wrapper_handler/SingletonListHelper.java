package com.dalmenia.betdroid_lib.wrapper_handler;

import androidx.core.graphics.j;

import java.util.List;

public final class SingletonListHelper {
    public static List singletonList(Object obj) {
        return j.a(new Object[]{obj});
    }
}
