/*
 * Defines a named option with a default value and an updater that writes the key's bytes and a
 * value into a MessageDigest. Equality and hashing use only the key string, so two options with
 * the same key match as map keys even if their defaults or updaters differ. The key's bytes are
 * encoded on first use and cached.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class g<T> {
    /**
     * A no-op updater, so options built with e() or f() leave the digest unchanged.
     */
    public static final b_2<Object> e = new b_2<Object>() {
        @Override
        public void a(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };
    public final b_2<T> b;
    /**
     * Cache for the key's bytes, filled by d(). Two threads racing may each encode the key, but
     * both produce the same bytes.
     */
    public volatile byte[] d;
    public final String c;
    public final T a;

    @NonNull
    public static <T> g<T> a(@NonNull String key, @Nullable T value, @NonNull b_2<T> updater) {
        return new g<>(key, value, updater);
    }

    @NonNull
    public static <T> b_2<T> b() {
        // The unchecked cast works because e never reads the value.
        return (b_2<T>) e;
    }

    @NonNull
    public static <T> g<T> e(@NonNull String key) {
        return new g<>(key, null, b());
    }

    @NonNull
    public static <T> g<T> f(@NonNull String key, @NonNull T value) {
        return new g<>(key, value, b());
    }

    public g(@NonNull String key, @Nullable T value, @NonNull b_2<T> updater) {
        // Rejects an empty key and a null updater through Preconditions.
        this.c = Preconditions.checkNotEmpty(key);
        this.a = value;
        this.b = Preconditions.checkNotNull(updater);
    }

    @Nullable
    public T c() {
        return this.a;
    }

    @NonNull
    public final byte[] d() {
        if (this.d == null) {
            this.d = this.c.getBytes(Key.CHARSET);
        }
        return this.d;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof g) {
            return this.c.equals(((g) o).c);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.c.hashCode();
    }

    public void g(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // Passes the cached key bytes, so the updater gets the same bytes on every call.
        this.b.a(d(), value, messageDigest);
    }

    @Override
    public String toString() {
        return "Option{key='" + this.c + "'}";
    }

    public interface b_2<T> {
        void a(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
