package com.dalmenia.betdroid_lib.util;

import android.util.Pair;

import androidx.annotation.Nullable;

/**
 * An immutable pair of values. The values are readable as a and b, and also as first and second
 * (inherited from android.util.Pair, which supplies equals and hashCode).
 */
public class Tuple<A, B> extends Pair<A, B> {

    @Nullable
    public final A a;
    @Nullable
    public final B b;

    protected Tuple(@Nullable A a, @Nullable B b) {
        super(a, b);
        this.a = a;
        this.b = b;
    }

    public static <A, B> AB<A, B> of(@Nullable A a, @Nullable B b) {
        return new AB<>(a, b);
    }

    /**
     * The two-value tuple.
     */
    public static class AB<A, B> extends Tuple<A, B> {

        public AB(@Nullable A a, @Nullable B b) {
            super(a, b);
        }
    }
}
