package com.dalmenia.betdroid_lib.nativeNetwork;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The texts of the Nevada (stadium) app, loaded from its mobile service, by key.
 */
public class StringResourcesService {

    private static final StringResourcesService sInstance = new StringResourcesService();

    private final Map<String, String> strings = new ConcurrentHashMap<>();

    public static StringResourcesService getInstance() {
        return sInstance;
    }

    private StringResourcesService() {
    }

    /**
     * The text under key, or null when none is loaded.
     */
    @Nullable
    public String getString(@Nullable String key) {
        return key != null ? strings.get(key) : null;
    }

    /**
     * Adds (or replaces) texts; null keys and values are skipped.
     */
    public void putAll(@Nullable Map<String, String> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                strings.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
