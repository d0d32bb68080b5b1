// Stand-in for Google Tag Manager (play-services-tagmanager), which no package registry serves: only the members this app calls.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory data layer. Keys with dots are paths into nested maps, so "Page.name" is stored
 * under "Page"; pushing null for a key removes it with everything below it.
 */
public class DataLayer {

    private final Map<String, Object> model = new HashMap<>();

    DataLayer() {
    }

    /**
     * Builds a map from alternating keys and values, e.g. mapOf("a", 1, "b", 2).
     *
     * @throws IllegalArgumentException for an odd count or a key that is not a String
     */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("mapOf needs an even number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (!(keysAndValues[i] instanceof String)) {
                throw new IllegalArgumentException("Key is not a String: " + keysAndValues[i]);
            }
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public void push(String key, Object value) {
        push(mapOf(key, value));
    }

    /**
     * Merges every entry into the data layer.
     */
    public synchronized void push(Map<String, Object> update) {
        if (update == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Value at a (dotted) key, or null.
     */
    public synchronized Object get(String key) {
        Object current = model;
        for (String part : key.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private void set(String key, Object value) {
        String[] parts = key.split("\\.");
        Map<String, Object> map = model;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = map.get(parts[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new HashMap<String, Object>();
                map.put(parts[i], child);
            }
            map = (Map<String, Object>) child;
        }
        String last = parts[parts.length - 1];
        if (value == null) {
            map.remove(last);
        } else {
            map.put(last, value);
        }
    }
}
