package app.data.provider;

/**
 * Represents a named flag.
 */
public class NamedFlag {
    /**
     * The name of the flag.
     */
    public String name;

    /**
     * The enabled state of the flag.
     */
    public Boolean enabled;

    /**
     * The value associated with the flag.
     */
    public String value;

    /**
     * enabled is a Boolean and may be null. Unboxing isEnabled() into a boolean then throws a
     * NullPointerException.
     */
    public NamedFlag(String name, Boolean enabled, String value) {
        this.name = name;
        this.enabled = enabled;
        this.value = value;
    }

    /**
     * Returns the enabled state of the flag
     *
     * @return the enabled state of the flag
     */
    public Boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the name of the flag
     *
     * @return the name of the flag
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the value associated with the flag
     *
     * @return the value associated with the flag
     */
    public String getValue() {
        return value;
    }
}
