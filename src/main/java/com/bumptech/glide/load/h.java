/*
 * Holds option-to-value pairs and acts as a Key. Looking up an option that was never set returns
 * that option's default. updateDiskCacheKey hands each stored pair to its option's updater in map
 * index order. Equality and hashing come from the map, which matches options by key string.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class h implements Key {
    public final ArrayMap<g<?>, Object> b = new CachedHashCodeArrayMap<>();

    public void d(@NonNull h other) {
        // Copies every pair from other, overwriting values for options already present.
        this.b.putAll((androidx.collection.SimpleArrayMap<g<?>, Object>) other.b);
    }

    @NonNull
    public <T> h f(@NonNull g<T> option, @NonNull T value) {
        this.b.put(option, value);
        return this;
    }

    public h e(@NonNull g<?> option) {
        this.b.remove(option);
        return this;
    }

    @Nullable
    public <T> T c(@NonNull g<T> option) {
        // containsKey is checked first so that an explicitly stored null is returned instead of
        // the option's default.
        return this.b.containsKey(option) ? (T) this.b.get(option) : option.c();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.b.size(); i++) {
            g(this.b.keyAt(i), this.b.valueAt(i), messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof h ? this.b.equals(((h) o).b) : false;
    }

    @Override
    public int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.b + '}';
    }

    /**
     * The unchecked cast relies on f() storing each value under an option of the same type T.
     */
    public static <T> void g(@NonNull g<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        option.g((T) value, messageDigest);
    }
}
