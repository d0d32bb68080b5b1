package de.valvidex.core.util;

import java.util.Map;

/** The texts that the server sent for the session's language, by key. */
public final class StringResources {

    public static Map<String, String> messages;

    public static String getString(String key) {
        return getString(key, key);
    }

    public static String getString(String key, String fallback) {
        String text = messages == null ? null : messages.get(key);
        return text == null ? fallback : text;
    }

    public static String getStringWithFallback(String key, String fallback) {
        return getString(key, fallback);
    }
}
