package app.data.provider;

import java.util.Map;

/**
 * Holds flags as booleans with the flag name as key.
 */
public class SettingsHolder {
    /**
     * A map containing flags as booleans with their name as key.
     */
    public Map<String, Boolean> flags;

    /**
     * Stores the given map itself, not a copy.
     */
    public SettingsHolder(Map<String, Boolean> flags) {
        this.flags = flags;
    }
}
